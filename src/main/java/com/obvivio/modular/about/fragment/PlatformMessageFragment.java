/*
 * Shows platform messages for the signed-in user as a paged list with pull to refresh, opening a
 * web detail screen when a row is tapped. onCreateView binds the views, starts the first request
 * through initData and attaches an adapter over list. initData posts the user id, page and message
 * type 0 to URL.message and appends parsed messages to list, then notifies the adapter and ends
 * both pull animations. Footer pulls advance page and append, while header pulls reset to page 1
 * after clearing. The click handler reads the same list by position to build the detail request.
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
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.Message_PingTai_Entity;
import com.obvivio.modular.about.adp.Message_PingTai_Adapter;
import com.obvivio.view.New_WebView;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformMessageFragment extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
	Context context;
	//刷新部分 
	private AbPullToRefreshView mAbPullToRefreshView = null;	
	private ListView mListView = null;
	
	
	Message_PingTai_Adapter adapter;
	/**
	 * 1-based page cursor, raised by footer pulls, reset by header pulls and rolled back by
	 * onFailure.
	 */
	int page = 1;
	/**
	 * Rows behind the adapter, also read by position in the click handler, so it has to stay in
	 * step with what the list shows.
	 */
	List<Message_PingTai_Entity> list = new ArrayList<Message_PingTai_Entity>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.platform_message, container, false);
		context = getActivity();
	
		
		
		initView(view);
		// Issued before the adapter is created, so the adapter has to exist by the time the reply
		// reaches the callback that notifies it.
		initData();
		adapter = new Message_PingTai_Adapter(context,list);
		mListView.setAdapter(adapter);
		return view;
	}
	public void initData(){
	    AbRequestParams params = new AbRequestParams();
	    params.put("id", MyApplication.shared.getString("userid", ""));
	    // Sent as an int here, whereas the order screens send page as a string.
	    params.put("page", page);//当前页数
        params.put("msgtype", 0);//msgtype 0:平台消息 1：个人消息
        Request.Post(URL.message, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				
				
				try {
					JSONObject object = new JSONObject(content);
					// Here status "2" carries messages, while "0" and "1" only show a toast. The
					// three separate checks compare distinct values, so at most one of them runs.
					if(object.get("status").toString().equals("2")){
						mAbPullToRefreshView.setVisibility(View.VISIBLE);
						
						JSONArray json = object.getJSONArray("message");
	                    // Appends after the existing rows so footer pages accumulate. Absent
	                    // fields become empty strings through optString.
	                    for( int i=0;i<json.length();i++){
	                    	JSONObject json_obj = json.getJSONObject(i);
	                    	Message_PingTai_Entity entity = new Message_PingTai_Entity();
	                    	//jsonobject对象
	                    	entity.setId(json_obj.optString("id"));
	                    	entity.setMsgType(json_obj.optString("msgType"));
	                    	entity.setSendUserId(json_obj.optString("sendUserId"));
	                    	entity.setReceiveUserId(json_obj.optString("receiveUserId"));
	                    	entity.setMsgStatus(json_obj.optString("msgStatus"));
	                    	entity.setMsgFlag(json_obj.optString("msgFlag"));
	                    	entity.setMsgTitle(json_obj.optString("msgTitle"));
	                    	entity.setMsgContent(json_obj.optString("msgContent"));
	                    	entity.setCreateTime(json_obj.optString("createTime"));
	                    	entity.setPhone(json_obj.optString("phone"));
	                    	
	                    list.add(entity);
	                   }//for
					}if(object.get("status").toString().equals("0")){
						Toast.makeText(context, "没有用户", Toast.LENGTH_SHORT).show();
					}if(object.get("status").toString().equals("1")){
						Toast.makeText(context, "没有数据", Toast.LENGTH_SHORT).show();
					}
					
				    // Runs for every parsed status, including the toast cases, so both pull
				    // animations end even when no rows were added.
				    adapter.notifyDataSetChanged();
					//结束加载
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();	
					
				} catch (JSONException e) {
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}
				
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(context, "请求网络失败", Toast.LENGTH_SHORT).show();
				// Undoes the footer's increment, for example page 3 back to 2, so the next footer
				// pull retries page 3. Page 1 is left as is.
				if(page > 1){
					page -= 1;
				}
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onStart() {
				
			}

			@Override
			public void onFinish() {
				
			}
        	
        });
	}
	
	public void initView(View view){
		//刷新部分
		mAbPullToRefreshView = (AbPullToRefreshView) view
				.findViewById(R.id.message_pingtai_mpull);
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));

		mListView = (ListView) view.findViewById(R.id.message_lv);
		// Opens the web detail screen for the tapped message, passing its title, id and detail URL
		// as extras.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long rowId) {
				
				//web详情
				Intent intent = new Intent(context,New_WebView.class);
				intent.putExtra("title", list.get(position).getMsgTitle());
				// The detail URL adds the message id as a query parameter. For example, id "7"
				// gives URL.message_pingtai + "?id=7".
				String url = URL.message_pingtai+"?id="+list.get(position).getId().toString();
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("url", url);
				startActivity(intent);
				
			}
		});
		
	}


	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Requests the next page, and the new rows are appended to the current ones.
		page += 1;
		initData();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Resets page and clears the rows before requesting, so the first page replaces everything
		// shown.
		page = 1;
	    list.clear();
	    adapter.notifyDataSetChanged();
		initData();
	}
	
}
