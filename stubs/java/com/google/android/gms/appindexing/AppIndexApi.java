// Stand-in for the app indexing service: reporting a user action is a no-op.
package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

public class AppIndexApi {

    public void start(GoogleApiClient client, Action action) {
    }

    public void end(GoogleApiClient client, Action action) {
    }
}
