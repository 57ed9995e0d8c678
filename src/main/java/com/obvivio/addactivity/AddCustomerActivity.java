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
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加客户：姓名、手机号（登录名）、车牌号，记到本服务站名下。
 */
public class AddCustomerActivity extends AbActivity implements View.OnClickListener {

    private EditText et_name, et_phone, et_plate;
    private AbLoadDialogFragment fragment;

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
        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "提交中");
        fragment.setCancelable(false);
        AbRequestParams params = new AbRequestParams();
        params.put("serviceId", MyApplication.shared.getString("serviceid", ""));
        params.put("tel", ShareUtils.isGetPhoneId(this));
        params.put("userName", name);
        params.put("loginName", phone);
        params.put("plate", plate);
        Request.Post(URL.ADDUSERS, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                fragment.dismiss();
                try {
                    JSONObject jb = new JSONObject(content);
                    if (jb.getString("status").equals("0")) {
                        Toast.makeText(AddCustomerActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        new Promptdiaog(AddCustomerActivity.this, jb.optString("msg", "添加失败")).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(AddCustomerActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                fragment.dismiss();
                Toast.makeText(AddCustomerActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
