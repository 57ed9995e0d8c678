// Stand-in for the AMap map SDK: an icon for the map, kept as the drawable resource id it names.
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
