// Replacement of AndBase (com.ab) HTTP: runs form, multipart and JSON POSTs on worker threads with
// java.net.HttpURLConnection and delivers the listener callbacks on the main thread.
package com.ab.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AbHttpUtil {

    private static AbHttpUtil instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "AbHttpUtil");
            t.setDaemon(true);
            return t;
        }
    });
    private int timeout = 10000;

    private AbHttpUtil() {
    }

    public static synchronized AbHttpUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AbHttpUtil();
        }
        return instance;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public void post(String url, AbRequestParams params, AbHttpResponseListener listener) {
        final AbRequestParams p = params != null ? params : new AbRequestParams();
        if (p.hasFiles()) {
            final String boundary = "----AbHttpBoundary" + System.nanoTime();
            execute(url, "multipart/form-data; boundary=" + boundary, listener, new Body() {
                @Override
                public void write(OutputStream out) throws IOException {
                    writeMultipart(out, p, boundary);
                }
            });
        } else {
            final byte[] body = p.getParamString().getBytes(StandardCharsets.UTF_8);
            execute(url, "application/x-www-form-urlencoded; charset=UTF-8", listener, bytes(body));
        }
    }

    public void postJson(String url, AbJsonParams params, AbStringHttpResponseListener listener) {
        String json = params != null && params.getJson() != null ? params.getJson() : "";
        execute(url, "application/json; charset=UTF-8", listener,
                bytes(json.getBytes(StandardCharsets.UTF_8)));
    }

    private interface Body {
        void write(OutputStream out) throws IOException;
    }

    private static Body bytes(final byte[] data) {
        return new Body() {
            @Override
            public void write(OutputStream out) throws IOException {
                out.write(data);
            }
        };
    }

    private static void writeMultipart(OutputStream out, AbRequestParams p, String boundary)
            throws IOException {
        for (Map.Entry<String, String> e : p.urlParams.entrySet()) {
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                    + e.getKey() + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(e.getValue().getBytes(StandardCharsets.UTF_8));
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        for (Map.Entry<String, File> e : p.fileParams.entrySet()) {
            File f = e.getValue();
            String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\""
                    + e.getKey() + "\"; filename=\"" + f.getName()
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            InputStream in = new FileInputStream(f);
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }

    private void execute(final String url, final String contentType,
            final AbHttpResponseListener listener, final Body body) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                int code = 0;
                String content = null;
                Throwable error = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(timeout);
                    conn.setReadTimeout(timeout);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", contentType);
                    OutputStream out = conn.getOutputStream();
                    try {
                        body.write(out);
                    } finally {
                        out.close();
                    }
                    code = conn.getResponseCode();
                    InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                    if (in != null) {
                        ByteArrayOutputStream buf = new ByteArrayOutputStream();
                        try {
                            copy(in, buf);
                        } finally {
                            in.close();
                        }
                        content = new String(buf.toByteArray(), StandardCharsets.UTF_8);
                    }
                    if (code < 200 || code >= 300) {
                        error = new IOException("HTTP " + code);
                    }
                } catch (Exception e) {
                    error = e;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                deliver(listener, code, content, error);
            }
        });
    }

    private void deliver(final AbHttpResponseListener listener, final int code,
            final String content, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (error != null) {
                        String text = content != null ? content : error.toString();
                        listener.onFailure(code, text, error);
                    } else if (listener instanceof AbStringHttpResponseListener) {
                        ((AbStringHttpResponseListener) listener).onSuccess(code, content);
                    }
                } finally {
                    listener.onFinish();
                }
            }
        });
    }
}
