// Stand-in for the AMap location SDK: a location fix as the stand-in client delivers it (a plain
// android.location.Location plus the city name and an error code, 0 meaning success).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    String city;
    int errorCode;
    String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCity() {
        return city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}
