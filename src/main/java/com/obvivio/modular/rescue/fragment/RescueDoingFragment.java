/*
 * Shows a paged, pull-to-refresh list of rescue requests that the server reports under status "1".
 * onCreateView inflates the layout and calls init, which wires the list, its adapter and the pull
 * gestures; it then fetches the first page. waitResuce posts the page number, the stored service
 * id and the status. Its callback turns each JSON record into a row map and appends it to mList,
 * the list the adapter reads. The header gesture resets page to 1 and clears the rows, and the
 * footer gesture advances page. page is stepped back when a later page returns a non-success
 * status or the request fails.
 */
package com.obvivio.modular.rescue.fragment;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.rescue.adp.RescueWaitAda;

import httptools.Request;
import httptools.URL;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RescueDoingFragment extends Fragment {
	View view;
	private ListView listView;
	/**
	 * The adapter is built on this same list, so rows are added or cleared here and then announced
	 * with notifyDataSetChanged.
	 */
	List<Map<String, Object>> mList;
	RescueWaitAda rescuewaitada;
	
	TextView tv_recuse_wu;
	AbPullToRefreshView resuce_pull;
	int page = 1;
	public Application abApplication = null;
	
	Application application;
	Button bt_refresh;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.rescue_wait, container, false);
		// init must run first, because the response callback writes into mList, refreshes the
		// adapter and stops the pull view, and all of these are created there.
		init();
		waitResuce();
		application = (MyApplication) this.abApplication;
		return view;
	}
	

	private void init() {
		listView = (ListView) view.findViewById(R.id.rescue_wait_list);
		tv_recuse_wu = (TextView) view.findViewById(R.id.tv_recuse_wu);
		resuce_pull = (AbPullToRefreshView) view.findViewById(R.id.resuce_pull);
		mList = new ArrayList<Map<String, Object>>();
		rescuewaitada = new RescueWaitAda(getActivity(), mList);
		listView.setAdapter(rescuewaitada);
		// While the adapter holds no rows, the list shows tv_recuse_wu in their place.
		listView.setEmptyView(tv_recuse_wu);
		resuce_pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// Old rows are dropped before page 1 is fetched again, because the callback only
				// appends.
				mList.clear();
				rescuewaitada.notifyDataSetChanged();
				page = 1;
				waitResuce();
			}
		});
		
		resuce_pull.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// The next page's rows are appended after the rows already shown.
				page++;
				waitResuce();
			}
		});
	}

	private void waitResuce() {

		AbRequestParams params = new AbRequestParams();
		params.put("page", page + "");
		params.put("service", MyApplication.shared.getString("serviceid", ""));
		// All values are sent as strings, and an empty service id is sent when none is stored.
		params.put("status", "1");

		Request.Post(URL.queryrescue, params,
				new AbStringHttpResponseListener() {

					public void onSuccess(int statusCode, String content) {

						try {

							JSONObject object = new JSONObject(content);
							// get throws JSONException when a key is missing; the catch below then
							// only stops the spinners.
							Object obj = object.get("status");

							if (obj.toString().equals("1")) {

								if (object.get("data") != null
										&& !object.get("data").equals("")) {
									tv_recuse_wu.setVisibility(View.GONE);

									Map<String, Object> map = new HashMap<String, Object>();
									JSONArray jsonArray = object
											.getJSONArray("data");

									for (int i = 0; i < jsonArray.length(); i++) {

										JSONObject job = jsonArray
												.getJSONObject(i);

										Map<String, Object> resuceMap = new HashMap<String, Object>();
										
										Object useqq;
										
										// A record with an empty position falls back to "0,0", so
										// apart still receives two comma-separated parts.
										String longitud="0,0";
										
										if(!job.get("userposition").equals("")){
											
											useqq = job.get("userposition");
											longitud = useqq.toString();
										}						

										resuceMap.put("longitude", longitud);
										System.out.println("+++++服务站坐标---------"+longitud);
										
										// The device's own coordinate string is read again for
										// every record and is empty when nothing has been stored.
										String Coordinates=MyApplication.shared.getString("zuobiao", "");
										resuceMap.put("zuobiao", Coordinates);
										System.out.println("+++++当前坐标--------" + Coordinates);
										
										resuceMap.put(
												"rw_iv_photo",
												"http://www.rescue-app.example/" + job
														.get("userPhoto"));
										
										resuceMap.put("id", job.get("Id"));
										resuceMap.put("userId",
												job.get("userId"));
										// A JSON null name prints as "null", so that text selects
										// the fallback, which is the fixed label followed by the
										// name's text.
										if (!job.get("userName").toString()
												.equals("null")) {
											resuceMap.put("rw_tv_name",
													job.get("userName"));
										} else {
											resuceMap.put(
													"rw_tv_name",
													"未设置"
															+ job.get("userName"));
										}
										resuceMap.put(
												"rwchepai",
												"车牌号:"
														+ job.get("plate"));

										resuceMap.put(
												"rwphone",
												"手机号:"
														+ job.get("telephone"));

										resuceMap.put("phone",
												job.get("telephone"));
										resuceMap.put(
												"rwhelp",
												"发起救援时间："
														+ job.get("update_time"));
										resuceMap.put("rw_iv_location",
												R.drawable.rescue_location);

										
										// Distance in kilometres with two decimals and a unit
										// suffix; for example, 1534.2 m between the points gives
										// "1.53km".
										resuceMap.put("rw_iv_distance",
												apart(Coordinates,longitud)+ "km");
										
										System.out.println("距离"+apart(Coordinates,longitud));

										resuceMap.put("rwadress",
												"地址："
														+ job.get("address"));
										resuceMap.put("rwreason", job.get("reason").toString());

										resuceMap.put("tv_agree", "处理中");
										// Rows from this list are marked with state 2 and their
										// own button text, while the waiting list uses 1, because
										// both lists feed the same adapter class.
										resuceMap.put("zhuangtai", 2);
										mList.add(resuceMap);
									}

									rescuewaitada.notifyDataSetChanged();
									resuce_pull.onFooterLoadFinish();
									resuce_pull.onHeaderRefreshFinish();
								}
							} else {

								// On a later page, a non-success status means there is no more
								// data, so page is stepped back and the next footer pull asks for
								// the same page again.
								if (page > 1) {
									page--;
									rescuewaitada.notifyDataSetChanged();
									if (getActivity() != null) Toast.makeText(getActivity(), "已经加载到底部了",
											Toast.LENGTH_LONG).show();
								}
							}
							// The finish calls run on every outcome, so whichever gesture started
							// the request stops its spinner.
							resuce_pull.onFooterLoadFinish();
							resuce_pull.onHeaderRefreshFinish();
						} catch (JSONException e) {
							e.printStackTrace();
							resuce_pull.onFooterLoadFinish();
							resuce_pull.onHeaderRefreshFinish();
						}

					};

					public void onStart() {
					};

					public void onFinish() {
					};

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						resuce_pull.onFooterLoadFinish();
						resuce_pull.onHeaderRefreshFinish();
						// This undoes the footer's increment so that a retry asks for the page
						// that failed.
						if (page > 1) {
							page--;
						}
						if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_LONG).show();
					}
				});

	}

	
	
	
	/**
	 * Returns the straight-line distance in kilometres between two "first,second" coordinate
	 * strings. Each pair is parsed in order as latitude, then longitude.
	 */
	private String apart(String a,String b){
		DecimalFormat opeRation = new DecimalFormat("######0.00");
		// An empty own coordinate is treated as "0,0". b is split as given, so it has to hold two
		// numeric parts.
		String[] abc=(a.length() == 0 ? "0,0" : a).split(",");
		String aXin=abc[0];
		String bXin=abc[1];
		String[] aa=b.split(",");
		System.out.println(aa.length+"-----------------------");
		String asd=aa[0];
		String asd1=aa[1];
		LatLng pill1 = new LatLng(Double.parseDouble(asd),Double.parseDouble(asd1));
		
		System.out.println("pill------------"+Double.parseDouble(asd)+Double.parseDouble(asd1));
			LatLng p2ll=new LatLng(Double.parseDouble(aXin), Double.parseDouble(bXin));
			System.out.println("p2ll----------"+Double.parseDouble(aXin)+Double.parseDouble(bXin));
			// calculateLineDistance returns metres, hence the division by 1000 below.
			double distance = AMapUtils.calculateLineDistance(pill1, p2ll);
			System.out.println(distance+"////////////////////");
			// The pattern keeps at least one integer digit and exactly two decimals; for example,
			// 250 m gives "0.25".
			String ddddd=opeRation.format(distance/1000);
			System.out.println(";;;;;;;;;;"+ddddd);
			
		
		return ddddd;
	}
}
