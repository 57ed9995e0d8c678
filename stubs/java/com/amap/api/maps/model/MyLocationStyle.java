// Stand-in for the AMap map SDK: how the my-location layer looks (ignored, nothing is drawn).
package com.amap.api.maps.model;

public class MyLocationStyle {

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }
}
