/*
 * Lists rescue requests that the server reports under status "0", page by page, with
 * pull-to-refresh, and marks each row with state 1. onCreateView inflates the layout and calls
 * init to set up the list, adapter and gestures; waitResuce then fetches the first page. The
 * response callback maps each JSON record to a row in mList and refreshes the adapter. A header
 * pull restarts at page 1, and a footer pull advances the page. Failures and unreadable replies on
 * later pages step the page back. Distances come from apart, which returns "0.00" when a
 * coordinate cannot be read.
 */
package com.obvivio.modular.rescue.fragment;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

public class RescueWaitFragment extends Fragment {

	View view;
	private ListView listView;
	List<Map<String, Object>> mList;
	RescueWaitAda rescuewaitada;

	TextView tv_recuse_wu;
	AbPullToRefreshView resuce_pull;
	/**
	 * Next page to request; it starts at 1 and is only changed by the gestures and the callback
	 * below.
	 */
	int page = 1;
	
	Application application;
	Button bt_refresh;
	public Application abApplication = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.rescue_wait, container, false);
		// init must run first, because the callback fills mList, refreshes the adapter and stops
		// the pull view, and all of these are created there.
		init();
		waitResuce();
		application = (MyApplication) this.abApplication;
		return view;
	}

	private void init() {
		listView = (ListView) view.findViewById(R.id.rescue_wait_list);
		tv_recuse_wu = (TextView) view.findViewById(R.id.tv_recuse_wu);
		resuce_pull = (AbPullToRefreshView) view.findViewById(R.id.resuce_pull);
		
		System.out.println("救援serviceId"+MyApplication.shared.getString("serviceid", ""));

		mList = new ArrayList<Map<String, Object>>();
		rescuewaitada = new RescueWaitAda(getActivity(), mList);
		listView.setAdapter(rescuewaitada);
		// While the adapter holds no rows, the list shows tv_recuse_wu in their place.
		listView.setEmptyView(tv_recuse_wu);

		resuce_pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// Old rows are cleared before page 1 is fetched again, because the callback only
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
				// The next page's rows are appended after the rows already listed.
				page++;
				waitResuce();
			}
		});
	}

	private void waitResuce() {

				AbRequestParams params = new AbRequestParams();
				params.put("page", page + "");
				params.put("service", MyApplication.shared.getString("serviceid", ""));
				// This status value selects the requests that this list shows; the other
				// parameters match the in-progress list.
				params.put("status", "0");

				Request.Post(URL.queryrescue, params,
						new AbStringHttpResponseListener() {
							public void onSuccess(int statusCode, String content) {
								// Logs the raw reply under the tag "wait" before it is parsed.
								Log.i("wait", content);
								try {

									JSONObject object = new JSONObject(content);
									Object obj = object.get("status");

									if (obj.toString().equals("1")) {

										// get throws JSONException for a missing key, and the
										// catch below handles that case.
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
												// An empty position falls back to "0,0" so that
												// apart can split it into two parts.
												String longitud="0,0";
												if(!job.get("userposition").equals("")){
													useqq = job.get("userposition");
													longitud=useqq.toString();
												}										

												resuceMap.put("longitude", longitud);
												System.out.println("+++++服务站坐标---------"+longitud);
												
												// Empty when no own coordinate is stored; apart then
												// returns "0.00".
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
												// Only an empty name takes the fallback label. A
												// JSON null name does not match this test and is
												// stored as it is.
												if (!job.get("userName").toString()
														.equals("")) {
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
																					
												
												// No unit is appended here, so the row holds just
												// the formatted number, such as "1.53".
												resuceMap.put("rw_iv_distance",apart(Coordinates,longitud));
												
												System.out.println("距离"+apart(Coordinates,longitud));
												
												resuceMap.put("rwadress",
														"地址："
																+ job.get("address"));
												resuceMap.put("rwreason",job.get("reason").toString());

												resuceMap.put("tv_agree", "接收救援");
												// State 1 and this button text mark rows as waiting,
												// while the in-progress list uses state 2.
												resuceMap.put("zhuangtai", 1);
												mList.add(resuceMap);
											}
											// The finish calls run on every outcome, so the
											// spinner of whichever gesture started the request
											// stops.
											resuce_pull.onFooterLoadFinish();
											resuce_pull.onHeaderRefreshFinish();
											rescuewaitada.notifyDataSetChanged();
										}
									} else {

										// Past the first page, a non-success status refreshes the
										// list and shows a toast; page keeps its current value
										// here.
										if (page > 1) {
											rescuewaitada.notifyDataSetChanged();
											if (getActivity() != null) Toast.makeText(getActivity(), "已经加载到底部了",
													Toast.LENGTH_LONG).show();
										}
									}
									resuce_pull.onFooterLoadFinish();
									resuce_pull.onHeaderRefreshFinish();
								} catch (JSONException e) {
									e.printStackTrace();
									// An unreadable reply on a later page steps page back, so the
									// next footer pull asks for it again.
									if (page > 1) {
										page--;
									}
									resuce_pull.onFooterLoadFinish();
									resuce_pull.onHeaderRefreshFinish();
								}

							};

							@Override
							public void onFailure(int statusCode, String content,
									Throwable error) {
								// This undoes the footer's increment so that a retry requests the
								// failed page.
								if (page > 1) {
									page--;
								}
								resuce_pull.onFooterLoadFinish();
								resuce_pull.onHeaderRefreshFinish();
								if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时111", Toast.LENGTH_LONG)
										.show();
							}

							public void onFinish() {
							};

							public void onStart() {
							};

						});

	}
	
	/**
	 * Straight-line distance in kilometres between the own coordinate a and the record's
	 * coordinate b. Each is a "first,second" string parsed as latitude, then longitude. A missing
	 * part or a non-number gives "0.00".
	 */
	private String apart(String a,String b){
		DecimalFormat opeRation = new DecimalFormat("######0.00");
		try {
		// An empty a splits into one empty element, so abc[1] throws and the catch returns "0.00".
		String[] abc=a.split(",");
		String aXin=abc[0];
		String bXin=abc[1];
		String[] aa=b.split(",");
		String asd=aa[0];
		String asd1=aa[1];
		LatLng pill1 = new LatLng(Double.parseDouble(asd),Double.parseDouble(asd1));
		
		System.out.println("pill------------"+Double.parseDouble(asd)+Double.parseDouble(asd1));
			LatLng p2ll=new LatLng(Double.parseDouble(aXin), Double.parseDouble(bXin));
			System.out.println("p2ll----------"+Double.parseDouble(aXin)+Double.parseDouble(bXin));
			// The result is in metres and is divided by 1000 below; for example, 1534.2 m is
			// formatted as "1.53".
			double distance = AMapUtils.calculateLineDistance(pill1, p2ll);
			System.out.println(distance+"////////////////////");
			String ddddd=opeRation.format(distance/1000);
			System.out.println(";;;;;;;;;;"+ddddd);
			
		
		return ddddd;
		} catch (IndexOutOfBoundsException e) {
			return "0.00";
		} catch (NumberFormatException e) {
			return "0.00";
		}
	}
	
	
}
