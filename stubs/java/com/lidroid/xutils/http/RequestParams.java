// Replacement of xUtils: collects query-string and form-body parameters and encodes them (UTF-8).
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> queryParams = new ArrayList<String[]>();
    private final List<String[]> bodyParams = new ArrayList<String[]>();

    public void addQueryStringParameter(String name, String value) {
        queryParams.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value});
    }

    /** The query parameters as name=value pairs joined by '&', "" when there are none. */
    public String encodeQuery() {
        return encode(queryParams);
    }

    /** The body parameters form-encoded, "" when there are none. */
    public String encodeBody() {
        return encode(bodyParams);
    }

    private static String encode(List<String[]> pairs) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : pairs) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=');
                sb.append(URLEncoder.encode(p[1] == null ? "" : p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
