// Stand-in for the forum service's error helper: toasts a failed call's message or code.
package com.mob.bbssdk.gui.helper;

import android.content.Context;
import android.widget.Toast;

public class ErrorCodeHelper {

    public static void toastError(Context context, int errorCode, Throwable details) {
        if (context == null) {
            return;
        }
        String text = details != null && details.getMessage() != null
                ? details.getMessage() : "错误码：" + errorCode;
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
