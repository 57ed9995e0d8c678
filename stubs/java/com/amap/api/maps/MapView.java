// Stand-in for the AMap map SDK: the map view is a plain empty FrameLayout; its lifecycle calls
// resume and pause the AMap it holds.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        map.setResumed(true);
    }

    public void onPause() {
        map.setResumed(false);
    }

    public void onDestroy() {
        map.setResumed(false);
    }

    public void onSaveInstanceState(Bundle outState) {
    }
}
