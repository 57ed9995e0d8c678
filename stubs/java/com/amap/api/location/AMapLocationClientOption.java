// Stand-in for the AMap location SDK: the client's settings. The stand-in client reads none of
// them: it always answers one fix per startLocation() from the "amap.location" system property.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP, HTTPS }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean enable) {
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long millis) {
        return this;
    }

    public AMapLocationClientOption setInterval(long millis) {
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }

    public AMapLocationClientOption setSensorEnable(boolean enable) {
        return this;
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }
}
