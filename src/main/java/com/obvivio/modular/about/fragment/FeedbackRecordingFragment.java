/*
 * Fetches the current user's past feedback entries and shows them, with any answer, in a list.
 * onCreateView finds the list view, starts the request, then attaches an adapter over the shared
 * list; the success callback appends parsed rows to that list and notifies the adapter. The user
 * id comes from the app's shared preferences, sent as an empty string when none is stored.
 */
package com.obvivio.modular.about.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.FeedBack_Entity;
import com.obvivio.modular.about.adp.FeedbackRecordAda;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈记录
 */
public class FeedbackRecordingFragment extends Fragment {
   Context context;
   View view;
    private ListView mListView=null;
    List<FeedBack_Entity> list= new ArrayList<FeedBack_Entity>();
    FeedbackRecordAda adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	view = inflater.inflate(R.layout.feedback_record, container, false);
        context = getActivity();
        initView(view);
        initData();
        adapter = new FeedbackRecordAda(context, list);
        mListView.setAdapter(adapter);
        return view;
    }
    //请求网络
    public void initData(){
    	// The list is emptied when the request is sent, not when the reply arrives, so it stays
    	// empty while waiting and after a failure.
    	list.clear();
    	AbRequestParams params = new AbRequestParams();
    	params.put("uid", MyApplication.shared.getString("userid", ""));
        Request.Post(URL.FeedbackRecording,params, new AbStringHttpResponseListener() {
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject object = new JSONObject(content);
					// Status is compared as text, so a numeric 1 and the string "1" both pass; any
					// other status adds nothing but still reaches the redraw below.
					if(object.get("status").toString().equals("1")){
						JSONArray array = object.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object1 = array.getJSONObject(i);
							FeedBack_Entity entity = new FeedBack_Entity();
							entity.setId(object1.optString("id"));
							entity.setUid(object1.optString("uid"));
							entity.setFtitle(object1.optString("ftitle"));
							entity.setFcontent(object1.optString("fcontent"));
							entity.setFtime(object1.optString("ftime"));
							entity.setAnswer(object1.optString("answer"));
							// Rows are only appended here; clearing is done once in initData
							// before the request.
							list.add(entity);
						}
					}
					// This runs for every reply that parses, including a non-success status, so
					// the list view always reflects the current contents.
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
				Toast.makeText(context, "网络链接超时", Toast.LENGTH_SHORT).show();
			}
		});
    }
    
    //初始化组件
    public void initView(View view){
    	mListView = (ListView)view.findViewById(R.id.feedback_lv);
    }
   
}
