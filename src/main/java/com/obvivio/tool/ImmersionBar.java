package com.obvivio.tool;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Tints the status bar of a screen in the app's title-bar colour (Android 5 and later), or makes
 * it translucent (Android 4.4). Older systems keep their own bar.
 */
public class ImmersionBar {

    /** The title bars' blue. */
    private static final int STATUS_BAR_COLOR = 0xFF1E8CE6;

    public static void Bar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(STATUS_BAR_COLOR);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
