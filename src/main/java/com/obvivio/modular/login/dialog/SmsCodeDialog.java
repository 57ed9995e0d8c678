/*
 * Shares the form flow of the register and forgotten-password dialogs. onClick first checks the
 * phone. The get-code button then hands off to SmsCode. The submit button checks the code and then
 * the password, and posts both to url. On a status "1" reply, the code is spent, the dialog closes
 * and done() tells the subclass.
 */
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The register and forgotten-password dialogs: a phone number, the SMS code sent to it and a
 * password. The account change (the given URL) is sent only when the typed code is the one sent
 * to that phone. On success the dialog closes and the subclass's listener hears of it.
 */
abstract class SmsCodeDialog extends Dialog implements View.OnClickListener {

    private final EditText phone;
    private final EditText code;
    private final EditText password;
    private final Button getCode;
    private final Button submit;
    private final String url;
    private final boolean mustBeRegistered;
    private final String purpose;
    /**
     * Each dialog has its own SmsCode, so a code requested in one dialog instance is never
     * accepted by another.
     */
    private final SmsCode smsCode = new SmsCode();

    SmsCodeDialog(Context context, int layout, int codeId, int getCodeId, int submitId, String url,
            boolean mustBeRegistered, String purpose) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layout);
        // The phone and password fields are looked up by fixed ids. Every layout passed in must
        // contain et_login_phone and et_login_password. Only the code field and the two buttons
        // vary.
        phone = (EditText) findViewById(R.id.et_login_phone);
        code = (EditText) findViewById(codeId);
        password = (EditText) findViewById(R.id.et_login_password);
        getCode = (Button) findViewById(getCodeId);
        submit = (Button) findViewById(submitId);
        this.url = url;
        this.mustBeRegistered = mustBeRegistered;
        this.purpose = purpose;
        getCode.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    /** Tells the listener that the account change went through. */
    abstract void done();

    @Override
    public void onClick(View v) {
        // This check runs for both buttons. Only the length is tested, so any 11 characters left
        // after trimming pass.
        String tel = phone.getText().toString().trim();
        if (tel.length() != 11) {
            prompt("请输入正确的手机号");
            return;
        }
        if (v == getCode) {
            smsCode.request(getContext(), tel, mustBeRegistered, purpose, getCode);
            return;
        }
        String pwd = password.getText().toString().trim();
        // The code is checked before the password, so a wrong code is reported even when the
        // password is also too short.
        if (!smsCode.matches(tel, code.getText().toString().trim())) {
            prompt("验证码不正确");
        } else if (pwd.length() < 6) {
            prompt("密码不能少于6位");
        } else {
            // The post is sent only when the typed code matches the one last sent to this same
            // phone and the password has at least 6 characters.
            send(tel, pwd);
        }
    }

    private void send(String tel, String pwd) {
        // Disables submit while the request is in flight so repeated taps don't post the same
        // change twice.
        submit.setEnabled(false);
        AbRequestParams params = new AbRequestParams();
        params.put("phone", tel);
        params.put("password", pwd);
        Request.Post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    if ("1".equals(json.optString("status"))) {
                        // The code is cleared before closing, so one SMS code cannot authorise a
                        // second account change.
                        smsCode.used();
                        dismiss();
                        done();
                    } else {
                        // Shows the server's message, or falls back to purpose + "失败", for example
                        // "注册失败" for registration.
                        prompt(json.optString("message", purpose + "失败"));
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
                // Re-enables the submit button disabled in send once the request finishes, so the
                // user can try again after a refusal.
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
