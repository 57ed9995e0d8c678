/*
 * Collects a customer's name, phone number and plate. It checks the name, then the phone length,
 * then the plate, and only when all three pass does it post them to URL.ADDUSERS with the stored
 * service ID. The first failing check shows its toast and stops there.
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
import httptools.ShareUtils;
import httptools.URL;


/**
 * 添加客户：姓名、手机号（登录名）、车牌号，记到本服务站名下。
 */
public class AddCustomerActivity extends AbActivity implements View.OnClickListener {

    private EditText et_name, et_phone, et_plate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_add_customer);
        ImmersionBar.Bar(this);
        ((TextView) findViewById(R.id.base_title)).setText("添加客户");
        et_name = (EditText) findViewById(R.id.et_my_name);
        et_phone = (EditText) findViewById(R.id.et_usertel);
        et_plate = (EditText) findViewById(R.id.tv_carnum);
        ((RelativeLayout) findViewById(R.id.base_fanhui)).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_confirm_add)).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_fanhui:
                finish();
                break;
            case R.id.btn_confirm_add:
                String name = et_name.getText().toString().trim();
                String phone = et_phone.getText().toString().trim();
                String plate = et_plate.getText().toString().trim();
                // Because the input is trimmed first, a name of only spaces counts as empty.
                if (TextUtils.isEmpty(name)) {
                    Toast.makeText(this, "请输入客户姓名", Toast.LENGTH_SHORT).show();
                } else if (phone.length() != 11) {
                    Toast.makeText(this, "请输入11位手机号", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(plate)) {
                    Toast.makeText(this, "请输入车牌号", Toast.LENGTH_SHORT).show();
                } else {
                    addCustomer(name, phone, plate);
                }
                break;
        }
    }

    private void addCustomer(String name, String phone, String plate) {
        AbRequestParams params = new AbRequestParams();
        // When no serviceid is stored, the default given to getString is sent.
        params.put("serviceId", MyApplication.shared.getString("serviceid", ""));
        // tel carries the value of ShareUtils.isGetPhoneId for this activity, while loginName
        // carries the number typed into the form. The two are separate fields.
        params.put("tel", ShareUtils.isGetPhoneId(this));
        params.put("userName", name);
        params.put("loginName", phone);
        params.put("plate", plate);
        Request.Post(URL.ADDUSERS, params, new SubmitListener(this, "提交中", "添加成功", "添加失败"));
    }
}
