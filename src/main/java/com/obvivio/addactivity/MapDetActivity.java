/*
 * Shows one rescue location on an AMap map and the straight-line distance to it. onCreate reads
 * the target from the "endlatLngXY" extra and the current position from the shared "zuobiao"
 * preference, and parses both with parseLatLng. It centres the camera on the target, fills the
 * address and distance texts, and formats the distance with kilometres. The MapView is created in
 * onCreate, and every lifecycle callback below passes the same event on to it.
 */
package com.obvivio.addactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

import java.text.DecimalFormat;

/**
 * 救援位置地图：在地图上标出extra "endlatLngXY"（"纬度,经度"）所指的位置，
 * 并显示坐标和与当前位置（pref "zuobiao"）的直线距离。
 */
public class MapDetActivity extends AbActivity {

    /**
     * Assigned in onCreate before any early return, so the lifecycle forwards below always find it
     * set.
     */
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_deatil_map);
        ImmersionBar.Bar(this);
        ((TextView) findViewById(R.id.base_title)).setText("救援位置");
        ((RelativeLayout) findViewById(R.id.base_fanhui)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);

        TextView marker = (TextView) findViewById(R.id.rw_iv_location);
        TextView tv_adress = (TextView) findViewById(R.id.rw_tv_adress);
        TextView tv_juli = (TextView) findViewById(R.id.tv_jiuyuanjuli);
        // A missing, malformed or "0,0" extra gives null, so the pin is hidden and no distance is
        // shown.
        LatLng end = parseLatLng(getIntent().getStringExtra("endlatLngXY"));
        if (end == null) {
            marker.setVisibility(View.GONE);
            tv_adress.setText("没有救援位置");
            return;
        }
        marker.setVisibility(View.VISIBLE);
        // Moves the camera centre to the target; the pin is a layout view made visible, not a
        // marker added to the map.
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLng(end));
        tv_adress.setText("救援位置：" + end.latitude + "," + end.longitude);
        // The "" default splits into one part and parses to null, so a user with no stored
        // position sees no distance line.
        LatLng now = parseLatLng(MyApplication.shared.getString("zuobiao", ""));
        if (now != null) {
            tv_juli.setText("距离：" + kilometres(now, end) + "km");
        }
    }

    /** "纬度,经度" → LatLng；为空、格式不对或为"0,0"（未上报位置）时返回null。 */
    public static LatLng parseLatLng(String latLng) {
        if (latLng == null) {
            return null;
        }
        // "30.5,120.1" gives two parts and parses; "30.5" (one part) or "1,2,3" (three parts)
        // return null.
        String[] xy = latLng.split(",");
        if (xy.length != 2) {
            return null;
        }
        try {
            double lat = Double.parseDouble(xy[0].trim());
            double lng = Double.parseDouble(xy[1].trim());
            // Only the exact pair 0,0 is rejected; "0,120.1" still yields a LatLng.
            return lat == 0 && lng == 0 ? null : new LatLng(lat, lng);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * calculateLineDistance gives metres, divided here into km; e.g. 1234.5 m becomes 1.2345 and
     * formats as "1.23", and 0 m as "0.00".
     */
    public static String kilometres(LatLng a, LatLng b) {
        return new DecimalFormat("######0.00").format(AMapUtils.calculateLineDistance(a, b) / 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
