/*
 * Shows one after-sales request passed in through the intent, with a map of the user's own
 * position below it. onCreate binds the views and sets up the map. It then reads the first map
 * from the "Map" parcelable list and fills the labels, the review status and a photo grid from it.
 * The activity is also the map's location source: the map hands its listener to activate, which
 * starts an AMapLocationClient, and each fix arrives in onLocationChanged and is passed on to that
 * listener. The lifecycle methods forward to the MapView, and onPause stops location through
 * deactivate.
 */
package com.obvivio.modular.customerservice.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.http.AbHttpUtil;
import com.ab.image.AbImageLoader;
import com.ab.view.titlebar.AbTitleBar;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.customerservice.adp.ImageShowAdapter;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShouhouDetails extends AbActivity implements LocationSource, AMapLocationListener {
	Map<String, Object> map;
	ImageView img_detail;
	TextView tv_detail_name, tv_detail_number, tv_detail_model, tv_detail_buytime, tv_detail_price, tv_detail_selltime, tv_info_number, tv_info_phone,
			tv_info_address, tv_info_service, tv_detail_reson, tv_shenhe, tv_reson;
	LinearLayout ll_customfinsh, shouhou_liner;
	// ============================审核图片
	GridViewForScrollView shouhou_grid;
	private AbTitleBar abTitleBar = null;
	private AbHttpUtil mAbHttpUtil = null;
	String photo = null;
	List<String> mPhotoList;
	ImageShowAdapter mImagePathAdapter;
	private MapView mapView;
	/**
	 * Set by activate and cleared by deactivate; onLocationChanged forwards fixes only while it is
	 * non-null.
	 */
	private LocationSource.OnLocationChangedListener mListener;
	/**
	 * Created lazily in activate, then destroyed and nulled in deactivate, so a later activate
	 * builds a fresh client.
	 */
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	private AMap aMap;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.shouhou_details);
		ImmersionBar.Bar(this);
		initView();
		// The MapView must receive each lifecycle call from the activity, starting with the saved
		// state here, before init() takes its map.
		mapView.onCreate(savedInstanceState);// 此方法必须重写
		init();
		Bundle bundle = getIntent().getExtras();
		ArrayList list = new ArrayList();
		// The caller must put a parcelable list under the key "Map" whose first element is the
		// request map. Only element 0 is read, and toString is called on each value below, so
		// every key used must be present.
		list = bundle.getParcelableArrayList("Map");
		map = (Map<String, Object>) list.get(0);
		// goodsurl is appended to the site root to give the absolute image URL.
		String url = "http://www.partsmall.example/" + map.get("goodsurl");
		AbImageLoader.getInstance(ShouhouDetails.this).display(img_detail, url, R.drawable.image_empty);
		tv_detail_name.setText(map.get("goodsName").toString());
		tv_detail_number.setText("商品型号:" + map.get("goodsPart").toString());
		tv_detail_model.setText("商品件号:" + map.get("goodsSn").toString());
		tv_detail_buytime.setText("购买时间:" + map.get("logTime").toString());
		tv_detail_price.setText("购买价格:￥" + map.get("shopPrice").toString());
		tv_detail_selltime.setText("售后时间:" + map.get("createTime").toString());
		tv_info_number.setText("件号:" + map.get("orderNo").toString());
		// =============显示手机号码
		tv_info_phone.setText("电话:" + map.get("phone").toString());
		// When the address prints as "null", the label keeps its layout text instead of showing
		// "地区:null"; remark below is handled the same way.
		if (!map.get("address").toString().equals("null")) {
			tv_info_address.setText("地区:" + map.get("address").toString());
		}
		if (!map.get("remark").toString().equals("null")) {
			tv_info_service.setText("服务站:" + map.get("remark").toString()); // ============显示服务站
		}
		tv_detail_reson.setText(map.get("reason").toString());// 失败的理由
		tv_reson.setText(map.get("content").toString());
		// Status 1 keeps the failure reason visible, while 2 and any other value hide
		// shouhou_liner and the reason view. equals(1) compares against a boxed Integer, so the
		// first two branches match only when the value is stored as an Integer.
		if (map.get("shu").equals(1)) {
			// ============================未通过
			tv_shenhe.setText("审核结果:未通过");
		} else if (map.get("shu").equals(2)) {
			// ============================审核中
			tv_shenhe.setText("审核结果:审核中");
			shouhou_liner.setVisibility(View.GONE);
			tv_detail_reson.setVisibility(View.GONE);
		} else {
			tv_shenhe.setText("审核结果:已通过");
			shouhou_liner.setVisibility(View.GONE);
			tv_detail_reson.setVisibility(View.GONE);
			// =============================通过
		}
		// ================此处是审核的图片
		photo = (String) map.get("photo".toString());
		System.out.println("审核图片=================" + photo);
		mPhotoList = new ArrayList<String>();
		mAbHttpUtil = AbHttpUtil.getInstance(ShouhouDetails.this);
		// photo holds image paths joined by "|". The escape is needed because a bare | in a split
		// regex is an alternation. For example, "a.jpg|b.jpg" becomes two grid URLs under the site
		// root.
		String photo_arr[] = photo.split("\\|");
		for (int i = 0; i < photo_arr.length; i++) {
			System.out.println("URL.SITE_URL" + photo_arr[i]);
			mPhotoList.add("http://www.partsmall.example/" + photo_arr[i]);
			System.out.println("图片=================" + photo_arr[i]);
		}
		mImagePathAdapter = new ImageShowAdapter(ShouhouDetails.this, mPhotoList, 200, 200);
		shouhou_grid.setAdapter(mImagePathAdapter);

	}

	private void initView() {
		shouhou_liner = (LinearLayout) findViewById(R.id.shouhou_liner);
		shouhou_grid = (GridViewForScrollView) findViewById(R.id.shouhou_grid);
		img_detail = (ImageView) findViewById(R.id.img_detail);
		tv_detail_name = (TextView) findViewById(R.id.tv_detail_name);
		tv_detail_number = (TextView) findViewById(R.id.tv_detail_number);
		tv_detail_model = (TextView) findViewById(R.id.tv_detail_model);
		tv_detail_buytime = (TextView) findViewById(R.id.tv_detail_buytime);
		tv_detail_price = (TextView) findViewById(R.id.tv_detail_price);
		tv_detail_selltime = (TextView) findViewById(R.id.tv_detail_selltime);
		tv_info_number = (TextView) findViewById(R.id.tv_info_number);
		tv_info_phone = (TextView) findViewById(R.id.tv_info_phone);
		tv_info_address = (TextView) findViewById(R.id.tv_info_address);
		tv_info_service = (TextView) findViewById(R.id.tv_info_service);
		tv_detail_reson = (TextView) findViewById(R.id.tv_detail_reson);
		ll_customfinsh = (LinearLayout) findViewById(R.id.ll_customfinsh);
		// Tapping this area closes the screen; System.gc only asks the runtime to collect.
		ll_customfinsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
				System.gc();
			}
		});
		// =================审核结果
		tv_shenhe = (TextView) findViewById(R.id.tv_shenhe);
		// =========================理由
		tv_reson = (TextView) findViewById(R.id.tv_reson);

		// mapView must be bound here because onCreate calls mapView.onCreate right after initView.
		mapView = (MapView) findViewById(R.id.map);
	}

	/**
	 * 初始化AMap对象
	 */
	private void init() {
		// The null guard lets setUpMap run once, on the first call.
		if (aMap == null) {
			aMap = mapView.getMap();
			setUpMap();
		}
	}

	/**
	 * 定位(第一次加载)
	 */
	private void setUpMap() {
		// Registering this activity as the source is what lets the map call activate once the
		// location layer is enabled below.
		aMap.setLocationSource(this);// 设置定位监听
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 设置定位的类型为定位模式，可以由定位、跟随或地图根据面向方向旋转几种
	}
	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		// Stops location while the screen is hidden; clearing mListener also drops any fix that
		// arrives late.
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// The client is usually already null here, since deactivate in onPause destroys and clears
		// it.
		if (null != mlocationClient) {
			mlocationClient.onDestroy();
		}
	}

	// ===========================定义一个显示更新的
	private void etupLocationStyle() {
		// Replaces the default position marker with the car_marker drawable. It runs on every
		// successful fix and rebuilds the style each time.
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.car_marker));
		aMap.setMyLocationStyle(myLocationStyle);
	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// Fixes are dropped when no listener is attached. An error code of 0 marks success, and
		// any other code is only logged with its info text.
		if (mListener != null && aMapLocation != null) {
			if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
				etupLocationStyle();
				mListener.onLocationChanged(aMapLocation); // 显示系统小蓝点
			} else {
				String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}
	/**
	 * 激活定位
	 */

	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// The null check keeps a second activate from starting another client, but the listener is
		// still replaced by the newest one.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			// 设置定位监听
			mlocationClient.setLocationListener(this);
			// 设置为高精度定位模式
			mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
			// 设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		// Nulling the client after destroying it lets the next activate build a new one and keeps
		// onDestroy from destroying it twice.
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		mlocationClient = null;
	}

}
