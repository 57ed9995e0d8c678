/*
 * Shows a paged list of articles, requested by POST with the stored user id and a page number, and
 * lets the user pull down to reload from page 1 or pull up to append the next page. onResume and
 * header refresh clear the shared list and reset the page before calling initData. Footer load
 * only advances the page, so each success appends that page's rows to the same list the adapter
 * draws. Tapping a row opens a detail screen with that row's id and title, and the reply icon
 * opens a posting screen. A failed request steps the page back so the next footer load asks for
 * the same page again.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.CarSchool_WenZhangLieBiao_Adapter;
import com.obvivio.modular.homepage.adp.CarSchool_WenZhangLieBiao_Entity;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the pull view's header and footer listener; initView registers this
 * instance for both.
 */
public class CarSchool_WenZhangLieBiao extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener,
AbPullToRefreshView.OnFooterLoadListener  {

	
    private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView mListView = null;
	
    /**
     * A new loading dialog is made in each onResume, and the response callbacks dismiss whichever
     * one is current.
     */
    private AbLoadDialogFragment fragment;
	
	ImageView carschool_wenzhangliebiao_huifu ;
	RelativeLayout carschool_wenzhangliebiao_fanhui ;
	
	/**
	 * Placeholder text that is made visible when the list holds no articles and hidden otherwise.
	 */
	TextView carshcool_wenzhngliebiao_yincang_tv ;
	
	/**
	 * Page number sent with each request. It starts at 1, footer load raises it, and resume and
	 * header refresh set it back to 1.
	 */
	int page = 1 ;
	/**
	 * Shared by reference with the adapter, so it is changed in place and followed by
	 * notifyDataSetChanged; this file never reassigns it.
	 */
	List<CarSchool_WenZhangLieBiao_Entity> list = new ArrayList<CarSchool_WenZhangLieBiao_Entity>() ;
	
	CarSchool_WenZhangLieBiao_Adapter adapter ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.carschool_wenzhangleibiao);
		
		ImmersionBar.Bar(this);
		
		initView();
		
		// The adapter is built after initView because mListView is only looked up there.
		adapter = new CarSchool_WenZhangLieBiao_Adapter(CarSchool_WenZhangLieBiao.this, list);
		mListView.setAdapter(adapter);
	}
	@Override
	protected void onResume() {
	    // Runs on first show and on every return from the detail or posting screen, so the list is
	    // rebuilt from page 1 each time; the dialog cannot be cancelled and stays up until a
	    // callback dismisses it.
	    fragment=AbDialogUtil.showLoadDialog(CarSchool_WenZhangLieBiao.this, R.drawable.jiazai, "加载中");
	    fragment.setCancelable(false);
		
	    // Clearing first keeps rows from doubling, because onSuccess only appends.
	    list.clear();
	    adapter.notifyDataSetChanged();
	    page = 1;
	   	initData();
		super.onResume();
	}

	/**
	 * 请求文章列表（参数：用户id、页码）
	 */
	public void initData (){
		AbRequestParams params = new AbRequestParams() ;	
		params.put("uid", MyApplication.shared.getString("userid", ""));
		// The page goes as a decimal string, so page 3 sends "3".
		params.put("page", page+"");
		Request.Post(URL.CARSCHOOL_WENZHANGLIEBIAO, params, new AbStringHttpResponseListener() {

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject object = new JSONObject(content) ;
					// Status is compared as text, so both a numeric 1 and the string "1" in the
					// JSON match.
					String status = object.get("status").toString() ;
					if (status.equals("1")) {
						carshcool_wenzhngliebiao_yincang_tv.setVisibility(View.GONE);
						mAbPullToRefreshView.setVisibility(View.VISIBLE);
						
						JSONArray json = object.getJSONArray("data") ;
						for (int i = 0; i < json.length(); i++) {
							JSONObject obj = json.getJSONObject(i) ;
							CarSchool_WenZhangLieBiao_Entity entity = new CarSchool_WenZhangLieBiao_Entity() ;
							// optString gives an empty string for a missing key instead of
							// throwing, so a row with absent fields is still added.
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
							// The placeholder depends on the whole list, not this page: an empty
							// page 1 shows it, while an empty later page after earlier rows keeps
							// it hidden.
							if (list.size()<1) {
								carshcool_wenzhngliebiao_yincang_tv.setVisibility(View.VISIBLE);
							}else{
								carshcool_wenzhngliebiao_yincang_tv.setVisibility(View.GONE);
							}
					}else{
						// Any other status means no more rows. With nothing loaded yet, the pull
						// view is hidden and the placeholder shown. Otherwise the existing rows
						// stay and only a log line marks the end.
						if (list.size()<1) {
							carshcool_wenzhngliebiao_yincang_tv.setVisibility(View.VISIBLE);
							mAbPullToRefreshView.setVisibility(View.GONE);
							Log.i("cjn", "请求成功但是没有数据");
						}else{
							Log.i("cjn", "已经全部加载成功");
						}
					}
					
					 //隐藏对话框
                    fragment.dismiss();
                    adapter.notifyDataSetChanged();
					
                    // Both finish calls run whichever gesture started the request, so the header
                    // or footer spinner stops either way.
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
				// Undoes the increment from onFooterLoad so a retry asks for the same page; the
				// check keeps page from dropping below 1.
				if (page > 1) {
					page--;
				}
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
				Log.i("cjn", "请求失败");
			}
		}) ;
	}
	/** 
     * 初始化
     */  
	private void initView() {
		
		carshcool_wenzhngliebiao_yincang_tv = (TextView) findViewById(R.id.carshcool_wenzhngliebiao_yincang_tv) ;
		
		carschool_wenzhangliebiao_huifu = (ImageView) findViewById(R.id.carschool_wenzhangliebiao_huifu) ;
		// The reply icon opens the posting screen; coming back triggers onResume, which reloads
		// from page 1.
		carschool_wenzhangliebiao_huifu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent in = new Intent (CarSchool_WenZhangLieBiao.this,CarSchool_Fabu.class) ;
				startActivity(in);
			}
		}) ;
		carschool_wenzhangliebiao_fanhui = (RelativeLayout) findViewById(R.id.carschool_wenzhangliebiao_fanhui) ;
		carschool_wenzhangliebiao_fanhui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				System.gc();
			}
		}) ;
		
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.carschool_wenzhengleibiao_mPullRefreshView);
        mListView = (ListView) findViewById(R.id.carschoo_wenzhengleibiao_lv);
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Id and title come from the same list the adapter draws, so the position picks
				// the tapped article.
				String id1 =list.get(position).getId() ;
				String t_itle = list.get(position).getD_title();
				Intent in = new Intent (CarSchool_WenZhangLieBiao.this,CarSchool_HuDong_Item.class) ;
				in.putExtra("title", t_itle) ;
				in.putExtra("id",id1) ;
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
	
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page is raised before the request so initData sends the next one: after page 2 has
		// loaded, a pull up sends page=3 and its rows are appended.
		page++;
		initData();
	}

	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Does the same reset as onResume, but without showing a new blocking dialog.
		list.clear();
		adapter.notifyDataSetChanged();
		page = 1 ;
		initData();
	}
	
	
}
