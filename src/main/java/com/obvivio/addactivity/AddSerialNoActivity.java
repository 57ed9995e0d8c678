/*
 * Takes one serial number from the form. It refuses an empty or all-whitespace value with a toast,
 * and otherwise posts it to URL.vdiUrl. The back area closes the screen without sending anything.
 */
package com.obvivio.addactivity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;


/**
 * 绑定vdi检测仪串号到本服务站（登录手机号，与checkVdiSerialNo的servicetel相同）。
 */
public class AddSerialNoActivity extends AbActivity implements View.OnClickListener {

    private EditText et_serialno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_addserialno);
        ImmersionBar.Bar(this);
        ((TextView) findViewById(R.id.base_title)).setText("绑定vdi检测仪");
        et_serialno = (EditText) findViewById(R.id.ed_input_ma);
        ((RelativeLayout) findViewById(R.id.base_fanhui)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_confirm_addserialno)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_fanhui:
                finish();
                break;
            case R.id.btn_confirm_addserialno:
                String serialNo = et_serialno.getText().toString().trim();
                // The value is trimmed first, so spaces alone count as empty and leading or
                // trailing spaces are never sent.
                if (TextUtils.isEmpty(serialNo)) {
                    Toast.makeText(this, "请输入vdi检测仪串号", Toast.LENGTH_SHORT).show();
                } else {
                    bind(serialNo);
                }
                break;
        }
    }

    private void bind(String serialNo) {
        AbRequestParams params = new AbRequestParams();
        // servicetel is the value ShareUtils.isGetPhoneId returns for this activity, the same call
        // AddCustomerActivity uses for its tel field.
        params.put("servicetel", ShareUtils.isGetPhoneId(this));
        params.put("serialNo", serialNo);
        Request.Post(URL.vdiUrl, params, new SubmitListener(this, "绑定中", "绑定成功", "绑定失败"));
    }
}
