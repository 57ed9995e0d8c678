/*
 * Displays a title bar and the version text saved under the "banben" key in MyApplication.shared,
 * and closes the screen when the back area is tapped. The text view is looked up with an id from
 * the com.mob.bbssdk.gui resource class, not from this app's R.
 */
package com.obvivio.addactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

/**
 * 版权信息
 */
public class VersionActivity extends AbActivity implements View.OnClickListener{

    private TextView tv_title;
    private RelativeLayout rl_back;
    private ImageView iv_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_version);
        //去掉信息栏
        ImmersionBar.Bar(this);
        initView();
    }

    private void initView() {
        tv_title= (TextView) findViewById(R.id.base_title);
        tv_title.setText("版权信息");
        rl_back= (RelativeLayout) findViewById(R.id.base_fanhui);
        rl_back.setOnClickListener(this);
        TextView textView = (TextView) findViewById(com.mob.bbssdk.gui.R.id.textView);
        // An empty string is shown when no "banben" value has been stored.
        textView.setText(MyApplication.shared.getString("banben",""));
    }
    @Override
    public void onClick(View v) {
        // Only the back area is registered with this listener, so the single case is the only
        // action.
        switch (v.getId()){
            case R.id.base_fanhui:
                finish();
                break;
        }
    }
}
