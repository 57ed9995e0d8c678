// Replacement of AndBase (com.ab) toast helper: shows a short toast of a text.
package com.ab.util;

import android.content.Context;
import android.widget.Toast;

public class AbToastUtil {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
