package com.obvivio.modular.login.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.dialog.Promptdiaog;

import httptools.Request;
import httptools.URL;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SMS code of the register and forgotten-password dialogs. request() asks the server whether
 * the phone is registered (URL.checkreg, status "1" = registered) and, when that is as the dialog
 * needs, makes a random six-digit code and sends it to the phone through the SMS service
 * (URL.register). Only a code the service accepted counts, and only for the phone it went to.
 */
final class SmsCode {

    private static final SecureRandom RANDOM = new SecureRandom();

    private String sentPhone;
    private String sentCode;

    void request(final Context context, final String phone, final boolean mustBeRegistered,
            final String purpose, final Button button) {
        AbRequestParams params = new AbRequestParams();
        params.put("phone", phone);
        Request.Post(URL.checkreg, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    boolean registered = "1".equals(new JSONObject(content).optString("status"));
                    if (registered != mustBeRegistered) {
                        new Promptdiaog(context, registered ? "该手机号已注册" : "该手机号尚未注册").show();
                        return;
                    }
                    send(context, phone, purpose, button);
                } catch (JSONException e) {
                    Toast.makeText(context, "服务器数据异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Toast.makeText(context, "网络连接超时", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void send(final Context context, final String phone, String purpose, final Button button) {
        final String code = String.format("%06d", RANDOM.nextInt(1000000));
        AbRequestParams params = new AbRequestParams();
        params.put("action", "send");
        params.put("mobile", phone);
        params.put("content", "您的" + purpose + "验证码是" + code + "，请勿告诉他人。");
        Request.Post(URL.register, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The SMS service answers with a report whose status reads "Success" when sent.
                if (content != null && content.contains("Success")) {
                    sentPhone = phone;
                    sentCode = code;
                    button.setText("重新获取");
                    Toast.makeText(context, "验证码已发送", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "验证码发送失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Toast.makeText(context, "网络连接超时", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** True when a code was sent to this phone and the typed code is that code. */
    boolean matches(String phone, String typed) {
        return sentCode != null && sentCode.equals(typed) && sentPhone.equals(phone);
    }

    /** A code serves one account change only. */
    void used() {
        sentCode = null;
        sentPhone = null;
    }
}
