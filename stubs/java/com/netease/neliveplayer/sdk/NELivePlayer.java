// Stand-in for the video player SDK (a renderer): decodes and shows nothing. A player takes a data
// source and walks through its states, reporting on the main thread: prepareAsync() -> onPrepared
// (or onError(ERROR_NO_SOURCE) without a source); the first start() -> onInfo(
// NELP_FIRST_VIDEO_RENDERED) ("playing"); stop() -> onCompletion ("stopped"; prepareAsync() again
// before the next start()). Nothing is reported after release().
package com.netease.neliveplayer.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public class NELivePlayer {

    public static final int NELP_FIRST_VIDEO_RENDERED = 3;
    public static final int ERROR_NO_SOURCE = 1;

    public interface OnPreparedListener {
        void onPrepared(NELivePlayer player);
    }

    public interface OnCompletionListener {
        void onCompletion(NELivePlayer player);
    }

    public interface OnErrorListener {
        boolean onError(NELivePlayer player, int what, int extra);
    }

    public interface OnInfoListener {
        boolean onInfo(NELivePlayer player, int what, int extra);
    }

    public interface OnDataUploadListener {
        boolean onDataUpload(String url, String data);

        boolean onDocumentUpload(String url, Map<String, String> params, Map<String, String> files);
    }

    /** Nothing to set up: the stand-in loads no decoder and uploads no statistics. */
    public static void init(Context context, SDKConfig config) {
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private String dataSource;
    private boolean prepared;
    private boolean rendered;
    private boolean playing;
    private boolean released;

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setDataSource(String path) {
        if (path == null || path.length() == 0) {
            throw new IllegalArgumentException("no data source");
        }
        dataSource = path;
    }

    /**
     * No stream is opened, so any source that has been set is reported prepared, whether it can be
     * reached or not. The NetEase player reports a stream it cannot open through onError.
     */
    public void prepareAsync() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (dataSource == null) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(NELivePlayer.this, ERROR_NO_SOURCE, 0);
                    }
                    return;
                }
                prepared = true;
                rendered = false;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(NELivePlayer.this);
                }
            }
        });
    }

    public void start() {
        if (!prepared || released) {
            return;
        }
        playing = true;
        if (!rendered) {
            rendered = true;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!released && onInfoListener != null) {
                        onInfoListener.onInfo(NELivePlayer.this, NELP_FIRST_VIDEO_RENDERED, 0);
                    }
                }
            });
        }
    }

    public void pause() {
        playing = false;
    }

    public void stop() {
        if (!prepared || released) {
            return;
        }
        prepared = false;
        playing = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && onCompletionListener != null) {
                    onCompletionListener.onCompletion(NELivePlayer.this);
                }
            }
        });
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        released = true;
        prepared = false;
        playing = false;
    }
}
