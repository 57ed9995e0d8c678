/* Stand-in shop server: one request, with its query, form, multipart and JSON parameters merged. */
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {
    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Uploaded files by field name: their bytes. */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    private Req(String method, String host, String path) {
        this.method = method;
        this.host = host;
        this.path = path;
    }

    static Req read(HttpExchange ex) throws IOException {
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        int colon = host.indexOf(':');
        Req req = new Req(ex.getRequestMethod(), colon < 0 ? host : host.substring(0, colon),
                ex.getRequestURI().getRawPath());
        req.form(ex.getRequestURI().getRawQuery());
        byte[] body;
        try (InputStream in = ex.getRequestBody()) {
            body = in.readAllBytes();
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            req.multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.contains("json") || (body.length > 0 && body[0] == '{')) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else {
            req.form(new String(body, StandardCharsets.UTF_8));
        }
        return req;
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String value = part.substring(head + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            if (headers.contains("filename=")) {
                files.put(name.group(1), value.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                params.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** The parameter, or null. */
    public String p(String name) {
        return params.get(name);
    }

    /** The parameter, or the default when absent or empty. */
    public String p(String name, String dflt) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? dflt : v;
    }

    /** The parameter as a number, or the default when absent, empty or not a number. */
    public int n(String name, int dflt) {
        try {
            return Integer.parseInt(p(name, "").trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    /** What follows the given prefix in the path (a value passed in the path), decoded. */
    public String tail(String prefix) {
        int i = path.indexOf(prefix);
        return i < 0 ? "" : URLDecoder.decode(path.substring(i + prefix.length()), StandardCharsets.UTF_8);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof Boolean) o.addProperty((String) kv[i], (Boolean) v);
            else o.addProperty((String) kv[i], v == null ? null : String.valueOf(v));
        }
        return o;
    }
}
