/*
 * Lists comments fetched for the stored user id. onCreate binds a ListView to GoodevalutionAdp
 * over mlist and starts the request. The success callback appends one map per record (name,
 * neirong, time, url) to that same list and then tells the adapter to redraw.
 */
package com.obvivio.modular.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.kapoor.adp.GoodevalutionAdp;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PingJiaRecordActivity extends AbActivity {
	private ListView listview;
	GoodevalutionAdp adp;
	/**
	 * Shared with the adapter; rows are appended in place, so notifyDataSetChanged is needed to
	 * show them.
	 */
	List<Map<String, Object>> mlist;
	String goodsid;
	LinearLayout ll_goodserfinsh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.goodsevaluation);
		ImmersionBar.Bar(this);
		listview = (ListView) findViewById(R.id.lv_gooodsvallu);
		mlist = new ArrayList<Map<String, Object>>();
		adp = new GoodevalutionAdp(this, mlist);
		listview.setAdapter(adp);
		custompingjia();
		ll_goodserfinsh = (LinearLayout) findViewById(R.id.ll_goodserfinsh);
		ll_goodserfinsh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				// System.gc() is only a request to the runtime and may do nothing.
				System.gc();
			}
		});
	}

	//	listview评论
	private void custompingjia() {
		AbRequestParams params = new AbRequestParams();
		params.put("userid", MyApplication.shared.getString("userid", ""));
		Request.Post(URL.serviceComment, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				JSONObject ob;
				try {
					ob = new JSONObject(content);
					// org.json's get throws JSONException for a missing key instead of returning
					// null, so a reply without "data" goes to the catch and the list stays empty.
					if (ob.get("data") != null) {
						JSONArray array = ob.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject obs = array.getJSONObject(i);
							Map<String, Object> map = new HashMap<String, Object>();
							// A JSON null comes back as JSONObject.NULL, whose toString is "null";
							// the string check turns it into an empty name.
							if (obs.get("userName") != null && !obs.get("userName").toString().equals("null")) {
								map.put("name", obs.get("userName").toString());
							} else {
								map.put("name", "");
							}
							map.put("neirong", obs.get("content").toString());
							map.put("time", obs.get("createTime").toString());
							// Every row gets an empty url.
							map.put("url", "");
							mlist.add(map);
						}
					}
					// Runs even when the array is empty, which leaves the list blank.
					adp.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

			}

			@Override
			public void onFinish() {

			}
		});
	}
}
