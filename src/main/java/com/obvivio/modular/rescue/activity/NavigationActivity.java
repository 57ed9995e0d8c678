/*
 * Shows the rescue destination and the device's current position, along with the straight-line
 * distance between them, and can hand the destination to a map app. onCreate works out end from
 * the intent or else from saved preferences, then starts a single AMap location fix.
 * onLocationChanged fills in the start point and the distance when that fix arrives. onClick
 * builds a geo: intent from end. The location client is created in onCreate and released in
 * onDestroy.
 */
package com.obvivio.modular.rescue.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.obvivio.addactivity.MapDetActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

/**
 * 导航到救援点：起点为本机定位，终点为extra "endlatLngXY"（没有时用pref endlatLngX/Y），
 * 显示两点直线距离，并可交给手机上的地图应用（geo:）导航。
 */
public class NavigationActivity extends AbActivity implements View.OnClickListener, AMapLocationListener {

    private TextView tv_start, tv_juli;
    private LatLng end;
    private AMapLocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_basic_navi);
        ImmersionBar.Bar(this);
        ((TextView) findViewById(R.id.base_title)).setText("导航");
        tv_start = (TextView) findViewById(R.id.tv_my_address);
        tv_juli = (TextView) findViewById(R.id.tv_jiuyuanjuli);
        TextView tv_end = (TextView) findViewById(R.id.rw_tv_adress);
        ((RelativeLayout) findViewById(R.id.base_fanhui)).setOnClickListener(this);
        findViewById(R.id.rw_tv_Navigation).setOnClickListener(this);

        // A null result means the extra is missing or could not be parsed, and the preferences are
        // tried next.
        end = MapDetActivity.parseLatLng(getIntent().getStringExtra("endlatLngXY"));
        if (end == null) {
            // The saved floats are joined into the same "lat,lng" form as the extra, so one parser
            // handles both sources.
            end = MapDetActivity.parseLatLng(MyApplication.shared.getFloat("endlatLngX", 0) + ","
                    + MyApplication.shared.getFloat("endlatLngY", 0));
        }
        // end may still be null here. The label then says the destination is unknown, and
        // navigation is refused later in onClick.
        tv_end.setText(end == null ? "终点：未知" : "终点：" + end.latitude + "," + end.longitude);
        tv_start.setText("起点：定位中…");

        AMapLocationClientOption option = new AMapLocationClientOption();
        // Only one fix is requested, so the start point and distance are set once and do not
        // follow the user as they move.
        option.setOnceLocation(true);
        // The application context is used so the location client does not hold a reference to this
        // activity.
        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // In AMap a non-zero error code means the fix failed. The start label then shows the
        // failure and no distance is computed.
        if (location == null || location.getErrorCode() != 0) {
            tv_start.setText("起点：定位失败");
            return;
        }
        LatLng start = new LatLng(location.getLatitude(), location.getLongitude());
        tv_start.setText("起点：" + start.latitude + "," + start.longitude
                + (location.getCity() == null ? "" : "（" + location.getCity() + "）"));
        // With no destination the distance label is left unchanged.
        if (end != null) {
            tv_juli.setText("直线距离：" + MapDetActivity.kilometres(start, end) + "km");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_fanhui:
                finish();
                break;
            case R.id.rw_tv_Navigation:
                if (end == null) {
                    new Promptdiaog(this, "没有救援位置").show();
                    break;
                }
                String point = end.latitude + "," + end.longitude;
                // For example, an end of 31.2,121.5 gives geo:31.2,121.5?q=31.2,121.5(label), with
                // the label URL-encoded so the Chinese text survives in the URI.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode("救援位置") + ")"));
                // Checking resolveActivity first avoids an ActivityNotFoundException when no
                // installed app handles geo: URIs.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    new Promptdiaog(this, "手机上没有可用的地图应用").show();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in onCreate.
        locationClient.onDestroy();
    }
}
