// Stand-in for the AMap location SDK (the GPS): startLocation() delivers one fix to the listener
// on the main thread. The fix comes from the system property "amap.location" =
// "latitude,longitude,city" (default "30.2741,120.1551,杭州市"); a value that does not parse is
// delivered as a failed fix (error code 1, no city).
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    public static final String PROPERTY = "amap.location";
    private static final String DEFAULT_LOCATION = "30.2741,120.1551,杭州市";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        final AMapLocation fix = readFix();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    started = false;
                    listener.onLocationChanged(fix);
                }
            }
        });
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private static AMapLocation readFix() {
        AMapLocation fix = new AMapLocation("lbs");
        fix.setTime(System.currentTimeMillis());
        String[] parts = System.getProperty(PROPERTY, DEFAULT_LOCATION).split(",", 3);
        try {
            fix.setLatitude(Double.parseDouble(parts[0].trim()));
            fix.setLongitude(Double.parseDouble(parts[1].trim()));
            fix.city = parts.length > 2 && parts[2].trim().length() > 0 ? parts[2].trim() : null;
        } catch (RuntimeException e) {
            fix.errorCode = 1;
            fix.errorInfo = "bad " + PROPERTY + " value";
        }
        return fix;
    }
}
