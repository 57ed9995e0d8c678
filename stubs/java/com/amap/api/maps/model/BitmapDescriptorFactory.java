// Stand-in for the AMap map SDK: makes map icons; nothing is decoded since nothing is drawn.
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
