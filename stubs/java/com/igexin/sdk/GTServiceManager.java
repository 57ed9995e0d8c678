// Stand-in for the push service: holds the application context the push service was started with.
package com.igexin.sdk;

import android.content.Context;

public class GTServiceManager {

    public static Context context;
}
