/*
 * Keeps playback in a small state machine: state follows the player through idle, preparing,
 * prepared and stopped, while wantPlaying records that start() was asked for and suspended records
 * a pause for a call or the background. The prepare, first-frame, completion and error callbacks
 * move state on, and start, suspend and resume read it. A start() that comes before preparation
 * ends is carried out later by onPrepared, and getSnapshot works only after the first-frame event
 * has set rendered.
 */
package com.mob.bbssdk.gui.live.media;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.util.Log;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.netease.neliveplayer.sdk.NELivePlayer;

/**
 * Video surface driven by one NELivePlayer. setVideoPath opens the source and start() plays it as
 * soon as it is prepared; the first rendered frame hides the buffering indicator and calls the
 * OnStartListener. A call or going to the background suspends playback (a live stream is stopped
 * and opened again on restore, other media are paused), and it resumes once both are over.
 */
public class NEVideoView extends SurfaceView {

    private static final String TAG = "NEVideoView";
    /**
     * An error or destroy sets state back to idle. Stopped marks a player that must be prepared
     * again before it can play, whether it ended on its own or is a live stream stopped by
     * suspend.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STOPPED = 3;

    public interface OnStartListener {
        void onStart();
    }

    private NELivePlayer player;
    private int state = STATE_IDLE;
    /**
     * Set by start() and never cleared here, so once playback was asked for, onPrepared and resume
     * start the player whenever they can.
     */
    private boolean wantPlaying;
    private boolean rendered;
    /**
     * Set by suspend and cleared only by a resume that finds neither stoppedByCall nor
     * stoppedByBackground set. destroy leaves all three flags as they are, so a source opened
     * during a call or in the background waits for the restore call.
     */
    private boolean suspended;
    private boolean stoppedByCall;
    private boolean stoppedByBackground;

    private Activity activity;
    private View bufferingIndicator;
    private String mediaType;
    private boolean hardwareDecoder;
    private int bufferStrategy;
    private boolean enableBackgroundPlay;
    private NELivePlayer.OnErrorListener onErrorListener;
    private OnStartListener onStartListener;

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    public void setMediaType(String type) {
        mediaType = type;
    }

    public void setHardwareDecoder(boolean hardware) {
        hardwareDecoder = hardware;
    }

    public void setBufferStrategy(int strategy) {
        bufferStrategy = strategy;
    }

    public void setEnableBackgroundPlay(boolean enable) {
        enableBackgroundPlay = enable;
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnStartListener(OnStartListener listener) {
        onStartListener = listener;
    }

    /** Opens the source in a new player, dropping any earlier one. */
    public void setVideoPath(String path) {
        destroy();
        Log.i(TAG, "open " + path + " type=" + mediaType + " hardware=" + hardwareDecoder
                + " bufferStrategy=" + bufferStrategy);
        player = new NELivePlayer();
        player.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer p) {
                state = STATE_PREPARED;
                // A start() that came while preparing is carried out here. If playback is
                // suspended, resume starts it instead, and if start() comes later it starts the
                // prepared player itself.
                if (wantPlaying && !suspended) {
                    p.start();
                }
            }
        });
        player.setOnInfoListener(new NELivePlayer.OnInfoListener() {
            @Override
            public boolean onInfo(NELivePlayer p, int what, int extra) {
                if (what == NELivePlayer.NELP_FIRST_VIDEO_RENDERED) {
                    rendered = true;
                    showBuffering(false);
                    if (onStartListener != null) {
                        onStartListener.onStart();
                    }
                }
                return true;
            }
        });
        player.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer p) {
                state = STATE_STOPPED;
                // Clearing rendered makes a snapshot fail after the end, and the stopped state
                // makes a later resume prepare the source again.
                rendered = false;
            }
        });
        player.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer p, int what, int extra) {
                Log.w(TAG, "error " + what + "/" + extra);
                state = STATE_IDLE;
                showBuffering(false);
                // Without an outside listener the error counts as handled; otherwise the outside
                // listener's answer is returned.
                return onErrorListener == null || onErrorListener.onError(p, what, extra);
            }
        });
        try {
            player.setDataSource(path);
        } catch (IllegalArgumentException e) {
            // Left without a source, prepareAsync reports the error through onError.
            Log.w(TAG, "bad path " + path);
        }
        prepare();
    }

    public void start() {
        wantPlaying = true;
        // Before preparation ends, or while suspended, only wantPlaying is recorded.
        if (player != null && state == STATE_PREPARED && !suspended) {
            player.start();
        }
    }

    public void stopPlayWithCall() {
        stoppedByCall = true;
        suspend();
    }

    public void restorePlayWithCall() {
        stoppedByCall = false;
        resume();
    }

    public void stopPlayWithBackground() {
        // With background play on, no flag is set and nothing is suspended, so the matching
        // restore finds nothing to resume.
        if (enableBackgroundPlay) {
            return;
        }
        stoppedByBackground = true;
        suspend();
    }

    public void restorePlayWithForeground() {
        stoppedByBackground = false;
        resume();
    }

    /** Releases the player; nothing is reported afterwards. */
    public void destroy() {
        if (player != null) {
            player.release();
            player = null;
        }
        state = STATE_IDLE;
        rendered = false;
    }

    /** Copies the shown frame into the gallery and tells the user whether that worked. */
    public void getSnapshot() {
        // PixelCopy from a SurfaceView needs API 24, and a view with no size or no rendered frame
        // has nothing to copy. Each of these cases ends in the failure toast.
        if (!rendered || Build.VERSION.SDK_INT < 24 || getWidth() == 0 || getHeight() == 0) {
            toast("截图失败");
            return;
        }
        final Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The copy finishes asynchronously, and the main-looper handler runs the callback on the
        // main thread, where the toast is shown. The save counts only when the copy succeeded and
        // insertImage returned a non-null result.
        PixelCopy.request(this, bitmap, new PixelCopy.OnPixelCopyFinishedListener() {
            @Override
            public void onPixelCopyFinished(int result) {
                boolean saved = result == PixelCopy.SUCCESS && MediaStore.Images.Media.insertImage(
                        getContext().getContentResolver(), bitmap, "snapshot", null) != null;
                toast(saved ? "截图已保存" : "截图失败");
            }
        }, new Handler(Looper.getMainLooper()));
    }

    private boolean isLive() {
        return "livestream".equals(mediaType);
    }

    private void prepare() {
        state = STATE_PREPARING;
        rendered = false;
        showBuffering(true);
        player.prepareAsync();
    }

    private void suspend() {
        if (player == null || suspended) {
            return;
        }
        suspended = true;
        // A prepared live stream is stopped and marked stopped so that resume prepares it afresh.
        // Every other case, including a player still preparing, is only paused.
        if (isLive() && state == STATE_PREPARED) {
            player.stop();
            state = STATE_STOPPED;
        } else {
            player.pause();
        }
    }

    private void resume() {
        // Returns while either cause of suspension is still set, for example after
        // restorePlayWithCall while stoppedByBackground is still true.
        if (player == null || !suspended || stoppedByCall || stoppedByBackground) {
            return;
        }
        suspended = false;
        if (!wantPlaying) {
            return;
        }
        // A stopped player is prepared again and starts from onPrepared. A player still preparing
        // is started by onPrepared, and after an error (idle) nothing happens.
        if (state == STATE_STOPPED) {
            prepare();
        } else if (state == STATE_PREPARED) {
            player.start();
        }
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    private void toast(String text) {
        Toast.makeText(activity != null ? activity : getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
