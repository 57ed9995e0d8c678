// Stand-in for the camera QR scanner: a plain FrameLayout that opens no camera and draws nothing.
// A view is spotting while both its camera (startCamera..stopCamera) and its spotting
// (startSpot..stopSpot) are on; deliverScan(text) is how the device stand-in "shows" a code to the
// camera: the text goes, on the main thread, to the delegate of the view that began spotting last.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    private static final List<QRCodeView> spotting = new ArrayList<QRCodeView>();

    private Delegate delegate;
    private boolean cameraOn;
    private boolean spotOn;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Hands the decoded text to the delegate of the view that is spotting (the latest one if
     * several are). Returns false when no view is spotting.
     */
    public static boolean deliverScan(final String text) {
        final QRCodeView view;
        synchronized (spotting) {
            if (spotting.isEmpty()) {
                return false;
            }
            view = spotting.get(spotting.size() - 1);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (view.cameraOn && view.spotOn && view.delegate != null) {
                    view.delegate.onScanQRCodeSuccess(text);
                }
            }
        });
        return true;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        cameraOn = true;
        updateSpotting();
    }

    public void stopCamera() {
        cameraOn = false;
        updateSpotting();
    }

    public void startSpot() {
        spotOn = true;
        updateSpotting();
    }

    public void stopSpot() {
        spotOn = false;
        updateSpotting();
    }

    public void startSpotAndShowRect() {
        showScanRect();
        startSpot();
    }

    /** The scan frame is not drawn by the stand-in. */
    public void showScanRect() {
    }

    public void onDestroy() {
        cameraOn = false;
        spotOn = false;
        updateSpotting();
        delegate = null;
    }

    private void updateSpotting() {
        synchronized (spotting) {
            boolean was = spotting.contains(this);
            if (cameraOn && spotOn && !was) {
                spotting.add(this);
            } else if (!(cameraOn && spotOn) && was) {
                spotting.remove(this);
            }
        }
    }
}
