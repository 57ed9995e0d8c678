/*
 * Reads the customer's phone number and a reason, checks them in that order, and posts them with
 * the stored service ID to URL.addblacklist. The first failing check shows its toast and nothing
 * is sent. The back area just closes the screen.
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
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;


/**
 * 加入黑名单：按手机号选本服务站的客户，并填写原因。
 */
public class AddBlackActivity extends AbActivity implements View.OnClickListener {

    private EditText et_phone, et_reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_addblack);
        ImmersionBar.Bar(this);
        ((TextView) findViewById(R.id.base_title)).setText("加入黑名单");
        et_phone = (EditText) findViewById(R.id.et_usertel);
        et_reason = (EditText) findViewById(R.id.et_tips);
        ((RelativeLayout) findViewById(R.id.base_fanhui)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_confirm_addblack)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_fanhui:
                finish();
                break;
            case R.id.btn_confirm_addblack:
                String phone = et_phone.getText().toString().trim();
                String reason = et_reason.getText().toString().trim();
                // Only the trimmed length is checked, so any 11 characters pass, digits or not.
                if (phone.length() != 11) {
                    Toast.makeText(this, "请输入客户的11位手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(this, "请输入拉黑原因", Toast.LENGTH_SHORT).show();
                } else {
                    addBlack(phone, reason);
                }
                break;
        }
    }

    private void addBlack(String phone, String reason) {
        AbRequestParams params = new AbRequestParams();
        // When no serviceid is stored, the default given to getString is sent.
        params.put("serviceId", MyApplication.shared.getString("serviceid", ""));
        // The customer is identified by the phone number, sent as loginName.
        params.put("loginName", phone);
        params.put("reason", reason);
        Request.Post(URL.addblacklist, params, new SubmitListener(this, "提交中", "已加入黑名单", "加入黑名单失败"));
    }
}
