/*
 * Sets up the shared SMS-code dialog for password recovery: the forgotten-password layout and its
 * view ids, URL.forget as the target, and true so that a code is sent only to a phone the server
 * reports as registered.
 */
package com.obvivio.modular.login.dialog;

import android.content.Context;

import com.obvivio.kaishiservice.R;

import httptools.URL;

/**
 * 忘记密码: a new password (URL.forget) for a registered phone number.
 */
public class ForgetpasswordDialog extends SmsCodeDialog {

    public interface SelectionOnClickListener {
        void onCanelClick();
    }

    private SelectionOnClickListener listener;

    public ForgetpasswordDialog(Context context) {
        super(context, R.layout.forgetpassword, R.id.verification_forgetpassword_code, R.id.bt_forgetpassword_yzm, R.id.bt_forgetpassword_login, URL.forget, true, "找回密码");
    }

    public void setSelectionOnClickListener(SelectionOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Called by SmsCodeDialog after the server accepts the new password and the dialog has closed.
     * With no listener set, nothing else happens.
     */
    @Override
    void done() {
        if (listener != null) {
            listener.onCanelClick();
        }
    }
}
