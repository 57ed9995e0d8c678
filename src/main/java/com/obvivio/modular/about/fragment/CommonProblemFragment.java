/*
 * Shows a list of help topics fetched from the server and opens the chosen topic in a web view
 * screen. onCreateView inflates the layout, wires the click handler, posts the request, then binds
 * an adapter over the shared list; the success callback refills that same list and asks the
 * adapter to redraw. The click handler reads the same list by position, so a tapped row maps to
 * the entry at that index.
 */
package com.obvivio.modular.about.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.CommonProblemAda;
import com.obvivio.modular.about.adp.Entity.Common_Entity;
import com.obvivio.view.New_WebView;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 常见问题Fragment
 */
public class CommonProblemFragment extends Fragment {
   Context context;
   View view;
    private ListView mListView=null;
    List<Common_Entity> list= new ArrayList<Common_Entity>();
    CommonProblemAda adapter;
    int page = 1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// context is taken from the hosting activity here and reused later by the failure toast
    	// and by the intent in the click handler.
    	view = inflater.inflate(R.layout.common_problem, container, false);
        context = getActivity();
        initView(view);
        initData();
        // The adapter wraps the same list object that onSuccess fills, so new data needs no new
        // adapter, only notifyDataSetChanged.
        adapter = new CommonProblemAda(context, list);
        mListView.setAdapter(adapter);
        return view;
    }
    //请求网络
    public void initData(){
    	AbRequestParams params = new AbRequestParams();
        // No parameters are posted; the reply is read as an object whose "data" array holds one
        // object per topic.
        Request.Post(URL.Help_Tickling,null, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject object = new JSONObject(content);
					// If "data" is missing this throws before the clear below, so the
					// JSONException is only logged and the previous topics stay on screen.
					JSONArray array = object.getJSONArray("data");
					list.clear();

					for (int i = 0; i < array.length(); i++) {
						JSONObject object2 = array.getJSONObject(i);
						Common_Entity entity = new Common_Entity();
						// optString gives an empty string for an absent field, so a row with
						// missing fields is still added rather than dropped.
						entity.setHtitle(object2.optString("htitle"));
						entity.setId(object2.optString("id"));
						entity.setHcontent(object2.optString("hcontent"));
						entity.setTime(object2.optString("time"));
						// The list is cleared before rows are appended, so each call to
						// initData replaces the full set.
						list.add(entity);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
		
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Every failure shows the same timeout text, whatever the status code or error.
				Toast.makeText(context, "网络连接超时", Toast.LENGTH_LONG).show();
			}
		});
    }
    //初始化组件
    public void initView(View view){
    	mListView = (ListView)view.findViewById(R.id.common_lv);
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent  intent  = new Intent(context,New_WebView.class);
				// The extras carry the row's id and title, and the page address is a fixed help
				// path with that id appended.
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("title", list.get(position).getHtitle());
				intent.putExtra("url", "http://www.service.example/index.php/home/app/helps/id/"+list.get(position).getId());
				startActivity(intent);
			}
		});
    }
}
