// Replacement of the okhttp-utils wrapper: shared part of the request builders (URL and parameters).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Unlike okhttp-utils, this stub's builder has no headers, tag or id setters.
 */
public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {
    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<String, String>();

    @SuppressWarnings("unchecked")
    public B url(String url) {
        this.url = url;
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B params(Map<String, String> params) {
        this.params.clear();
        if (params != null) {
            this.params.putAll(params);
        }
        return (B) this;
    }

    @SuppressWarnings("unchecked")
    public B addParams(String key, String value) {
        params.put(key, value);
        return (B) this;
    }

    public abstract RequestCall build();
}
