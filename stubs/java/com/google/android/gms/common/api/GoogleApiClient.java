// Stand-in for the app indexing service: a client that connects to nothing; calls do nothing.
package com.google.android.gms.common.api;

import android.content.Context;

public class GoogleApiClient {

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }

    public void connect() {
    }

    public void disconnect() {
    }
}
