/*
 * Requests type-2 category entries from carSchool_HelpURL, lists them, and opens
 * CarSchool_ZhiShi_Item for a tapped entry. onCreateView creates the backing list, registers the
 * click handler and attaches the adapter, then calls initData. The initData callback parses the
 * response into that same list and refreshes the adapter.
 */
package com.obvivio.modular.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.activity.CarSchool_ZhiShi_Item;
import com.obvivio.modular.homepage.adp.CarSchool_ZhiShi_Left_Entity;
import com.obvivio.modular.homepage.adp.CarSchool_zhishi_Left_Adapter;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSchool_ZhiShi_Left extends Fragment {

	public ListView lv;
	Context context;
	/**
	 * Assigned in onCreateView rather than at declaration, so initData and the click handler rely
	 * on onCreateView having run first; each new view gets a fresh list.
	 */
	public List<CarSchool_ZhiShi_Left_Entity> list;
	public CarSchool_zhishi_Left_Adapter adapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.carschool_zhishi_litf, null);
		context = getActivity();
		// Has to come before the adapter, which is given this list, and before initData, which
		// clears it.
		list=new ArrayList<CarSchool_ZhiShi_Left_Entity>();
		initView(view);
		adapter = new CarSchool_zhishi_Left_Adapter(getActivity(), list);
		lv.setAdapter(adapter);
		initData();
		return view;
	}

	public void initView(View view) {
		lv = (ListView) view.findViewById(R.id.carschool_zhishi_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, CarSchool_ZhiShi_Item.class);
				intent.putExtra("id", list.get(position).getId().toString());
				// The "title" extra carries the entry's type string, because only id and type are
				// read from the response.
				intent.putExtra("title", list.get(position).getType().toString());
				startActivity(intent);
			}
		});
	}
	
	public void initData(){
		list.clear();
		AbRequestParams parame=new AbRequestParams();
		// Type 2 selects this fragment's entries from the same endpoint that
		// CarSchool_GuZhang_Right queries with type 3.
		parame.put("type", 2);
		Request.Post(URL.carSchool_HelpURL, parame, new AbStringHttpResponseListener() {
			
			
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					Log.i("cjn", "过来了吗");
					JSONObject jsonObject=new JSONObject(content);

					// Only a status whose text form is "1" fills the list. Otherwise the list
					// stays empty and the adapter is left as it was.
					if (jsonObject.get("status").toString().equals("1")) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i< jsonArray.length(); i++) {
							JSONObject item = jsonArray.getJSONObject(i);
							CarSchool_ZhiShi_Left_Entity itemtity=new CarSchool_ZhiShi_Left_Entity();

							// optString returns an empty string for a missing key, so an entry
							// without id or type is still added, with blank values.
							itemtity.setId(item.optString("id"));
							itemtity.setType(item.optString("type"));
							list.add(itemtity);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				
			}
		});
	}
	
}
