/*
 * Sets up the shared SMS-code dialog for sign-up with the register layout, its view ids and
 * URL.registerr. The false argument means a code is sent only to a phone the server does not yet
 * report as registered.
 */
package com.obvivio.modular.login.dialog;

import android.content.Context;

import com.obvivio.kaishiservice.R;

import httptools.URL;

/**
 * 注册: a new account (URL.registerr) from a phone number that is not registered yet.
 */
public class RegisterDialog extends SmsCodeDialog {

    public interface SelectionOnClickListener {
        void onCanelClick();
    }

    private SelectionOnClickListener listener;

    public RegisterDialog(Context context) {
        super(context, R.layout.register, R.id.verification_code, R.id.bt_register_yzm, R.id.bt_register_login, URL.registerr, false, "注册");
    }

    public void setSelectionOnClickListener(SelectionOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Runs after the server accepts the registration and the dialog is dismissed. It only notifies
     * the listener if one was set.
     */
    @Override
    void done() {
        if (listener != null) {
            listener.onCanelClick();
        }
    }
}
