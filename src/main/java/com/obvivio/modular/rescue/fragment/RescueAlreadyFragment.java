/*
 * Loads rescue requests marked handled into a pull-to-refresh list backed by RescueWaitAda. On
 * view creation and on each pull it posts the page, the service id from shared preferences and
 * status "2" to the query endpoint. It then turns every JSON record into a map with the keys the
 * adapter reads and appends it to the list shared with the adapter. A header pull clears the rows
 * and restarts at page 1, a footer pull asks for the next page, and every response path stops both
 * pull indicators.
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

public class RescueAlreadyFragment extends Fragment{
	private ListView listView;
	List<Map<String,Object>> mList;
	View view;
	RescueWaitAda rescuewaitada;
	AbPullToRefreshView resuce_pull;
	/**
	 * One-based page counter: the footer load increments it and the header refresh resets it to 1.
	 */
	int page=1;
	TextView tv_recuse_wu;
	Button bt_refresh;
	public Application abApplication = null;
	Application application;
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup con,
            Bundle onsava) {
        view = inflater.inflate(R.layout.rescue_wait, con, false);
        // init must run first, because it creates mList and the adapter that the request callback
        // appends to.
        init();
        waitResuce();
		application = (MyApplication)abApplication;
        return view;
    }
	
	
	private void init() {
		
		listView = (ListView) view.findViewById(R.id.rescue_wait_list);
		tv_recuse_wu=(TextView)view.findViewById(R.id.tv_recuse_wu);
		resuce_pull=(AbPullToRefreshView)view.findViewById(R.id.resuce_pull);
        mList=new ArrayList<Map<String, Object>>();
        rescuewaitada=new RescueWaitAda(getActivity(),mList);
        listView.setAdapter(rescuewaitada);
        // The placeholder text shows automatically whenever the adapter reports zero rows.
        listView.setEmptyView(tv_recuse_wu);
        
        resuce_pull.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// Clears before the new request so that page 1 does not get appended after the old
				// rows.
				mList.clear();
				rescuewaitada.notifyDataSetChanged();
				page=1;
				waitResuce();
			}
		});
        
        resuce_pull.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
			
			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// Appends the next page to the existing rows without clearing them.
				page=page+1;
				waitResuce();
			}
		});
	}
	
	/**
	 * 按页查询 status 为 2 的救援信息，显示为已处理。
	 */


	private void waitResuce() {
		AbRequestParams params = new AbRequestParams();
		params.put("page", ""+page);
		// With no stored service id, an empty string is sent.
		params.put("service", MyApplication.shared.getString("serviceid", ""));
		params.put("status","2");

		Request.Post(URL.queryrescue, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Both pull indicators are stopped so the list can be pulled again, and the toast
				// is skipped once the fragment is detached.
				rescuewaitada.notifyDataSetChanged();
				resuce_pull.onFooterLoadFinish();
				resuce_pull.onHeaderRefreshFinish();
				if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_LONG).show();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int statusCode, String content) {

				try {
				try {
					JSONObject jsonObject;
					jsonObject = new JSONObject(content);
					if(jsonObject.get("status").toString().equals("1")){
						// A null or empty data field adds no rows, but the indicators are still
						// stopped further down.
						if(jsonObject.get("data")==null||jsonObject.get("data").equals("")){
						}else{
							tv_recuse_wu.setVisibility(View.GONE);
							JSONObject js=null;
							Map<String,Object> mMaps=new HashMap<String,Object>();
							JSONArray array=jsonObject.getJSONArray("data");
							for(int i=0;i<array.length();i++){
								js=array.getJSONObject(i);
								Map<String,Object> mMap=new HashMap<String,Object>();
								// An empty user position falls back to "0,0", so the adapter's
								// split and apart below always get two parts.
								String longtude="0,0";
								if(!js.get("userposition").equals("")){
									longtude=js.get("userposition").toString();
								}
								mMap.put("longitude",longtude);
								System.out.println("+++++服务站坐标---------"+longtude);

								// This device's stored position, which may be empty. apart then
								// treats it as "0,0".
								String zuobiao=MyApplication.shared.getString("zuobiao","");
								mMap.put("zuobiao",zuobiao);
								System.out.println("+++++当前坐标--------"+zuobiao);

								mMap.put("rw_iv_photo", "http://www.rescue-app.example/" + js.get("userPhoto"));

								mMap.put("id", js.get("Id"));
								mMap.put("userId", js.get("userId"));

								// A JSON null turns into the string "null". In that case the name
								// becomes the unset label followed by "null".
								if(!js.get("userName").toString().equals("null")){
									mMap.put("rw_tv_name", js.get("userName"));

								}else{
									mMap.put("rw_tv_name", "未设置"+js.get("userName"));


								}
								mMap.put("rwchepai", "车牌号:"+js.get("plate"));
								mMap.put("rwphone", "手机号:"+js.get("telephone"));
								// The adapter dials with this raw number, while "rwphone" carries
								// the labeled text.
								mMap.put("phone",  js.get("telephone"));
								mMap.put("rwhelp", "发起救援时间："+js.get("update_time"));
								mMap.put("rw_iv_location", R.drawable.rescue_location);
								// The "km" suffix is added here, and the adapter strips it again
								// when it computes the fee.
								mMap.put("rw_iv_distance",apart(zuobiao, longtude)+"km");
								System.out.println("距离"+ apart(zuobiao, longtude));

								mMap.put("rwadress", "地址："+js.get("address"));
								mMap.put("rwreason", js.get("reason").toString());
								// Status 3 makes the adapter disable the agree button for every
								// handled row.
								mMap.put("tv_agree","已处理");
								mMap.put("zhuangtai",3);

								mList.add(mMap);
							}
							resuce_pull.onFooterLoadFinish();
							resuce_pull.onHeaderRefreshFinish();
							rescuewaitada.notifyDataSetChanged();
						}
					} else if(page>1){
						resuce_pull.onHeaderRefreshFinish();
						if (getActivity() != null) Toast.makeText(getActivity(), "已经加载到底部了", Toast.LENGTH_LONG).show();

					}
					// Runs after every parsed response, so the indicators stop whatever the status
					// was.
					rescuewaitada.notifyDataSetChanged();
					resuce_pull.onFooterLoadFinish();
					resuce_pull.onHeaderRefreshFinish();

				} catch (JSONException e) {
					e.printStackTrace();
					rescuewaitada.notifyDataSetChanged();
					resuce_pull.onFooterLoadFinish();
					resuce_pull.onHeaderRefreshFinish();
				}
			} finally {
				}
			}
		});
	}
	/**
	 * Both arguments are "a,b" pairs, and an empty first argument becomes "0,0". The first number
	 * of each pair goes into LatLng's latitude parameter. AMapUtils.calculateLineDistance returns
	 * metres, which are divided by 1000 and formatted to two decimals: 2500 metres gives "2.50",
	 * which the adapter shows as "2.50km" with a fee of "10.0元".
	 */
	private String apart(String p1,String p2){
		DecimalFormat df = new DecimalFormat("######0.00");
		String[]ful1=(p1.length()==0?"0,0":p1).split(",");
		String long1=ful1[0];
		String lati1=ful1[1];
		String[]ful2=p2.split(",");
		String long2=ful2[0];
		String lati2=ful2[1];
		//第一经纬度，第二经纬度
		LatLng pill = new LatLng(Double.parseDouble(long2),Double.parseDouble(lati2));
		System.out.println("pill------------"+ Double.parseDouble(long2)+ Double.parseDouble(lati2));
		LatLng p2ll = new LatLng(Double.parseDouble(long1), Double.parseDouble(lati1));
		System.out.println("p2ll----------"+Double.parseDouble(long1)+ Double.parseDouble(lati1));
		//得到两地距离
		double distance = AMapUtils.calculateLineDistance(pill,p2ll);
		System.out.println(distance+"////////////////////");
		//换算成公里，格式化为小数点后面两位
		String responed=df.format(distance/1000);
		System.out.println(";;;;;;;;;;"+responed);
		return responed;
	}

}
