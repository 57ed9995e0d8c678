// Stand-in for the AMap map SDK: the map's control settings; nothing is drawn, so they are ignored.
package com.amap.api.maps;

public class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
