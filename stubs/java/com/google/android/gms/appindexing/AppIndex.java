// Stand-in for the app indexing service: its API handle and calls, which do nothing.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.Api;

public final class AppIndex {

    public static final Api API = new Api("AppIndex.API");
    public static final AppIndexApi AppIndexApi = new AppIndexApi();
}
