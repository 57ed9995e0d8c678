// Replacement of the okhttp-utils wrapper: builds a POST request with the parameters form-encoded in the body.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {
    @Override
    public RequestCall build() {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            return new RequestCall(null, new IllegalArgumentException("bad url: " + url));
        }
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A null value is sent as empty here, while okhttp's FormBody.Builder.add throws on
            // null.
            body.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        return new RequestCall(new Request.Builder().url(parsed).post(body.build()).build(), null);
    }
}
