/*
 * Shows a detail screen for a single code: four strings from the starting Intent, under the extras
 * "obdms", "obdzz", "obdyy" and "obdbz", fill four text views, and the back area closes the
 * screen.
 */
package com.obvivio.addactivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

public class OBDmsgActivity extends Activity {

    private TextView tv_ms;
    private TextView tv_zz;
    private TextView tv_yy;
    private TextView tv_bz;
    private RelativeLayout rl_back;
    private String obdms;
    private String obdzz;
    private String obdyy;
    private String obdbz;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.obdmsg);
        ImmersionBar.Bar(this);
        Intent intent = getIntent();
        obdms = intent.getStringExtra("obdms");
        obdzz = intent.getStringExtra("obdzz");
        obdyy = intent.getStringExtra("obdyy");
        obdbz = intent.getStringExtra("obdbz");
        // The extras are read before initView so the text views can be filled right away; a
        // missing extra sets null.
        initView();
    }

    private void initView() {
        tv_ms = findViewById(R.id.obd_ms);
        tv_zz = findViewById(R.id.obd_zz);
        tv_yy = findViewById(R.id.obd_yy);
        tv_bz = findViewById(R.id.obd_bz);
        rl_back = findViewById(R.id.msg_fanhui);
        tv_ms.setText(obdms);
        tv_zz.setText(obdzz);
        tv_yy.setText(obdyy);
        tv_bz.setText(obdbz);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
