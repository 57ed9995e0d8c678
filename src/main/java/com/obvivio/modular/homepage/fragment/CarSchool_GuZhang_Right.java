/*
 * Fetches type-3 help entries from carSchool_HelpURL, shows them in a ListView, and opens
 * CarSchool_Help_Item with the tapped entry's id and title. onCreateView inflates the layout,
 * wires the list view and attaches an adapter over the shared list, then starts the request. The
 * response callback fills that same list and tells the adapter to redraw.
 */
package com.obvivio.modular.homepage.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.activity.CarSchool_Help_Item;
import com.obvivio.modular.homepage.adp.CarSchool_GuZhang_Right_Adapter;
import com.obvivio.modular.homepage.adp.CarSchool_GuZhang_Right_Entity;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSchool_GuZhang_Right extends Fragment {
	
	public ListView lv;
	Context context;
	public CarSchool_GuZhang_Right_Adapter adapter;
	
	/**
	 * Shared with the adapter: initData's callback appends to it and the click handler indexes
	 * into it, so view positions line up with entries here.
	 */
	List<CarSchool_GuZhang_Right_Entity> list=new ArrayList<CarSchool_GuZhang_Right_Entity>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.carschool_guzhang_right, null);
		context = getActivity();
		initView(view);
		adapter = new CarSchool_GuZhang_Right_Adapter(getActivity(), list);
		lv.setAdapter(adapter);
		
		initData();
		return view;
	}

	public void initView(View view) {
		lv = (ListView) view.findViewById(R.id.carschool_guzhang_lv);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, CarSchool_Help_Item.class);
				// Extras are read from list by position. Fields were filled with optString, so a
				// missing JSON key arrives as an empty string.
				intent.putExtra("id", list.get(position).getId().toString());
				intent.putExtra("title", list.get(position).getTitle().toString());
				startActivity(intent);
			}
		});
	}
	public void initData(){
		// Emptied before the request is sent, so once the response arrives a later call replaces
		// the entries instead of adding to them.
		list.clear();
		AbRequestParams parame=new AbRequestParams();
		parame.put("type", 3);
		Request.Post(URL.carSchool_HelpURL, parame, new AbStringHttpResponseListener(){


			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject jsonObject=new JSONObject(content);
					// The status is compared as text, so a numeric 1 and the string "1" both pass.
					// Any other status, or a JSON parse error, adds nothing and the adapter is not
					// notified.
					if(jsonObject.get("status").toString().equals("1")){
						JSONArray jsonArray=jsonObject.getJSONArray("data");
						for(int i=0;i<jsonArray.length();i++){
							JSONObject item=jsonArray.getJSONObject(i);
							CarSchool_GuZhang_Right_Entity itemtity=new CarSchool_GuZhang_Right_Entity();
							itemtity.setId(item.optString("id"));
							itemtity.setTitle(item.optString("d_title"));
							list.add(itemtity);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				
			}
			
		});
		
	}
}
