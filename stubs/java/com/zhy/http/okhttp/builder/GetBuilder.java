// Replacement of the okhttp-utils wrapper: builds a GET request with the parameters in the query string.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {
    @Override
    public RequestCall build() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return new RequestCall(null, new IllegalArgumentException("bad url: " + url));
        }
        HttpUrl.Builder b = parsed.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            b.addQueryParameter(e.getKey(), e.getValue());
        }
        return new RequestCall(new Request.Builder().url(b.build()).get().build(), null);
    }
}
