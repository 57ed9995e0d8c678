/*
 * Lists the articles of one category: the "id" extra is sent as d_type, and the "title" extra is
 * shown in the header. onResume and header refresh clear the list and start at page 1, footer load
 * advances the page and appends, and a failed request steps the page back. Rows open
 * CarSchool_HuDong_Item with the tapped row's id and title. The list is shared by reference with
 * the adapter from the adp package, so each change is followed by notifyDataSetChanged.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.CarSchool_ZhiShi_Item_Entity;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both pull listeners itself; initView registers this instance for both.
 */
public class CarSchool_ZhiShi_Item extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
					AbPullToRefreshView.OnFooterLoadListener{
		private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView mListView = null;
		private AbLoadDialogFragment fragment;
		/**
		 * Page for the next request: 1 after resume or header refresh, raised by footer load and
		 * lowered again on failure.
		 */
		int page = 1 ;
		List<CarSchool_ZhiShi_Item_Entity> list = new ArrayList<CarSchool_ZhiShi_Item_Entity>() ;
		com.obvivio.modular.homepage.adp.CarSchool_ZhiShi_Item_Adapter adapter ;
	
		/**
		 * Category id and title are read once in onCreate; id is sent again as d_type for every
		 * page.
		 */
		String id,title ;
		TextView carschool_zhishi ;
		RelativeLayout carshichool_zhishi_fanhui ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.carschool_zhishi_item) ;
		

		ImmersionBar.Bar(this);
		
		Intent in = getIntent() ;
		id = in.getStringExtra("id") ;
		title = in.getStringExtra("title") ;
		// initView must run before the adapter is made, because it is where mListView is found.
		initView(title);
		
		adapter = new com.obvivio.modular.homepage.adp.CarSchool_ZhiShi_Item_Adapter(CarSchool_ZhiShi_Item.this, list);
		mListView.setAdapter(adapter);
	}
	@Override
	protected void onResume() {
	    // Each resume, including a return from a detail screen, shows a dialog that cannot be
	    // cancelled and reloads from page 1, dropping the earlier pages.
	    fragment=AbDialogUtil.showLoadDialog(CarSchool_ZhiShi_Item.this, R.drawable.jiazai, "加载中");
	    fragment.setCancelable(false);
	    
	    list.clear();
	    adapter.notifyDataSetChanged();
	    page = 1;
		initData();
		super.onResume();
	}
	/** 
	     * 初始化
	     */  
		public void initView(String title) {
			
			carshichool_zhishi_fanhui = (RelativeLayout) findViewById(R.id.carshichool_zhishi_fanhui) ;
			carshichool_zhishi_fanhui.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					System.gc();
				}
			}) ;
			
			carschool_zhishi = (TextView) findViewById(R.id.carschool_zhishi) ;
			carschool_zhishi.setText(title);
			
	        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.carschool_zhishi_item_mPullRefreshView);
	        mListView = (ListView) findViewById(R.id.carschool_zhishi_item_lv);
	        
	        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent in = new Intent (CarSchool_ZhiShi_Item.this,CarSchool_HuDong_Item.class) ;
					in.putExtra("id", list.get(position).getId().toString()) ;
					in.putExtra("title", list.get(position).getD_title()) ;
					startActivity(in);
				}
			});
	        
	      //设置监听器
	        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
	        mAbPullToRefreshView.setOnFooterLoadListener(this);
	        
	        //请一定记住设置自定义的loading
	        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
	        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
		}


		public void initData (){
		AbRequestParams params = new AbRequestParams() ;	
		params.put("d_type", id);
		// The page is sent as its decimal string, so page 2 sends "2".
		params.put("page", page+"");
		Request.Post(URL.carSchoolZhiShi, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject object = new JSONObject(content) ;
					// Status is compared as text, so both a numeric 1 and the string "1" match.
					String status = object.get("status").toString() ;
					// On status "1" the rows are appended in server order. There is no empty-text
					// view here, so an empty first page leaves a visible but empty list.
					if (status .equals("1")) {
						mAbPullToRefreshView.setVisibility(View.VISIBLE);
						JSONArray json = object.getJSONArray("data") ;
						for (int i = 0; i < json.length(); i++) {
							JSONObject obj = json.getJSONObject(i) ;
							CarSchool_ZhiShi_Item_Entity entity = new CarSchool_ZhiShi_Item_Entity() ;
							// optString gives an empty string for a missing key, so incomplete
							// rows are still added rather than aborting the page.
							entity.setId(obj.optString("id"));
							entity.setD_title(obj.optString("d_title"));
							entity.setD_content(obj.optString("d_content"));
							entity.setT_cishu(obj.optString("t_cishu"));
							entity.setD_ttime(obj.optString("d_ttime"));
							entity.setPhoto(obj.optString("photo"));
							entity.setUserName(obj.optString("userName"));
							entity.setUserPhoto(obj.optString("userPhoto"));
							entity.setAn_ques(obj.optString("an_ques"));
							entity.setCpmmentNum(obj.optString("commentNum"));
							list.add(entity) ;
						}
					}else{
						// A status other than 1 with no rows yet hides the whole pull view, and it
						// stays hidden until a later reload returns status 1. With rows already
						// loaded, it only logs that all pages are in.
						if (list.size()<1) {							mAbPullToRefreshView.setVisibility(View.GONE);
							Log.i("cjn", "请求成功但是没有数据");
						}else{
							Log.i("cjn", "已经全部加载成功");
						}
					}
					
					//隐藏对话框
                    fragment.dismiss();
					
                    adapter.notifyDataSetChanged();
                    // Both spinners are stopped whichever gesture started this request.
                    mAbPullToRefreshView.onFooterLoadFinish();
                
                    mAbPullToRefreshView.onHeaderRefreshFinish();
				} catch (JSONException e) {
					// A body that fails to parse keeps any rows appended before the error, then
					// redraws and stops the spinners.
					e.printStackTrace();
					adapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				}
			}
			
			@Override
			public void onStart() {

				
			}
			
			@Override
			public void onFinish() {
				fragment.dismiss();
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				fragment.dismiss();
				// Undoes the footer's increment so a retry asks for the same page; page never
				// drops below 1.
				if (page > 1) {
					page--;
				}
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}
		}) ;
	}
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// Raised first so initData requests the next page: after page 1 has loaded, a pull up
		// sends page=2.
		page++;
		initData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// The same reset as onResume, without opening a new dialog.
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1 ;
		initData();
	}

}
