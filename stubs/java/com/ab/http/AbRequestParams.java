// Replacement of AndBase (com.ab) HTTP: form parameters (text and files) of a request.
package com.ab.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AbRequestParams {

    final LinkedHashMap<String, String> urlParams = new LinkedHashMap<String, String>();
    final LinkedHashMap<String, File> fileParams = new LinkedHashMap<String, File>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        if (key != null && file != null) {
            fileParams.put(key, file);
        }
    }

    public boolean hasFiles() {
        return !fileParams.isEmpty();
    }

    /** The text parameters as an application/x-www-form-urlencoded UTF-8 string. */
    public String getParamString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : urlParams.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
