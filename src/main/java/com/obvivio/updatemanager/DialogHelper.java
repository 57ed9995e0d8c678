package com.obvivio.updatemanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Small dialogs of the update flow.
 */
public class DialogHelper {

    /**
     * Shows a question with a confirm and a cancel button; a null listener just closes the dialog.
     */
    public static AlertDialog Confirm(Context context, CharSequence title, CharSequence message,
                                      CharSequence okText, DialogInterface.OnClickListener okListener,
                                      CharSequence cancelText, DialogInterface.OnClickListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, okListener)
                .setNegativeButton(cancelText, cancelListener)
                .create();
        dialog.show();
        return dialog;
    }
}
