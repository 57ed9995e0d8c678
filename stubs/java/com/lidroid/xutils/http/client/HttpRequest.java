// Replacement of xUtils: holds the HTTP method names HttpUtils.send accepts.
package com.lidroid.xutils.http.client;

public final class HttpRequest {
    private HttpRequest() {
    }

    public enum HttpMethod {
        GET, POST
    }
}
