package com.obvivio.modular.login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;

import httptools.Request;
import httptools.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码: a registered phone number, the SMS code sent to it and a new password. The password is
 * changed (URL.forget) only when the typed code is the one sent to that phone. On success the
 * dialog says so, closes and the listener hears of it.
 */
public class ForgetpasswordDialog extends Dialog implements View.OnClickListener {

    public interface SelectionOnClickListener {
        void onCanelClick();
    }

    private final EditText phone;
    private final EditText code;
    private final EditText password;
    private final Button getCode;
    private final Button submit;
    private final SmsCode smsCode = new SmsCode();
    private SelectionOnClickListener listener;

    public ForgetpasswordDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forgetpassword);
        phone = (EditText) findViewById(R.id.et_login_phone);
        code = (EditText) findViewById(R.id.verification_forgetpassword_code);
        password = (EditText) findViewById(R.id.et_login_password);
        getCode = (Button) findViewById(R.id.bt_forgetpassword_yzm);
        submit = (Button) findViewById(R.id.bt_forgetpassword_login);
        getCode.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    public void setSelectionOnClickListener(SelectionOnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        String tel = phone.getText().toString().trim();
        if (tel.length() != 11) {
            prompt("请输入正确的手机号");
            return;
        }
        if (v.getId() == R.id.bt_forgetpassword_yzm) {
            smsCode.request(getContext(), tel, true, "找回密码", getCode);
            return;
        }
        String pwd = password.getText().toString().trim();
        if (!smsCode.matches(tel, code.getText().toString().trim())) {
            prompt("验证码不正确");
        } else if (pwd.length() < 6) {
            prompt("密码不能少于6位");
        } else {
            reset(tel, pwd);
        }
    }

    private void reset(String tel, String pwd) {
        submit.setEnabled(false);
        AbRequestParams params = new AbRequestParams();
        params.put("phone", tel);
        params.put("password", pwd);
        Request.Post(URL.forget, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    if ("1".equals(json.optString("status"))) {
                        smsCode.used();
                        Toast.makeText(getContext(), "密码修改成功，请用新密码登录", Toast.LENGTH_SHORT).show();
                        dismiss();
                        if (listener != null) {
                            listener.onCanelClick();
                        }
                    } else {
                        prompt(json.optString("message", "密码修改失败"));
                    }
                } catch (JSONException e) {
                    Toast.makeText(getContext(), "服务器数据异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                submit.setEnabled(true);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Toast.makeText(getContext(), "网络连接超时", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void prompt(String message) {
        new Promptdiaog(getContext(), message).show();
    }
}
