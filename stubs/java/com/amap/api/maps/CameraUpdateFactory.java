// Stand-in for the AMap map SDK: makes the camera moves the app asks for.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class CameraUpdateFactory {

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(target);
    }
}
