// Replacement of the okhttp-utils wrapper: runs a built request on okhttp3's dispatcher and hands the
// result to a StringCallback on the main thread.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {
    private final Request request;
    private final Exception buildError;

    public RequestCall(Request request, Exception buildError) {
        this.request = request;
        this.buildError = buildError;
    }

    public void execute(final StringCallback callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (request == null) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    // The id argument is always 0 in this stub. okhttp-utils passes the id given
                    // to the request builder.
                    callback.onError(null, buildError, 0);
                }
            });
            return;
        }
        OkHttpUtils.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final String text = response.body().string();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(text, 0);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
