// Stand-in for the forum service's toast helper: shows a short toast.
package com.mob.bbssdk.gui.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
