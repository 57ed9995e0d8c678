/*
 * Lists car school help posts, page by page from the server, and opens one on tap. Each onResume
 * and each pull-down sets page to 1, clears list and calls initData. Each pull-up advances page
 * first. initData posts type 1 and page, then appends the returned posts to list. list is shared
 * with CarSchool_HelpAdapter, so every change is followed by notifyDataSetChanged. The load dialog
 * made in onResume is dismissed by the request callbacks.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.pullview.AbPullToRefreshView.OnFooterLoadListener;
import com.ab.view.pullview.AbPullToRefreshView.OnHeaderRefreshListener;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.CarSchool_HelpAdapter;
import com.obvivio.modular.homepage.adp.CarSchool_HolpEntity;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarSchool_Help extends AbActivity implements OnHeaderRefreshListener,
		OnFooterLoadListener {

	RelativeLayout carschoolhelp_fanhui;
	ImageView img;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	CarSchool_HelpAdapter adapter;
	/**
	 * The same list instance is handed to the adapter. Rows are read from it by position when
	 * tapped, so it is cleared and appended in place, never replaced.
	 */
	List<CarSchool_HolpEntity> list=new ArrayList<CarSchool_HolpEntity>();
	/**
	 * One-based page number of the most recent request.
	 */
	int page=1;
	private AbLoadDialogFragment fragment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.carschoolhelp_fenxiang);
		ImmersionBar.Bar(CarSchool_Help.this);
		initView();
		adapter = new CarSchool_HelpAdapter(CarSchool_Help.this,list);
		mListView.setAdapter(adapter);
	}
	@Override
	protected void onResume() {
		// onResume runs on first show and again on each return, for example from
		// CarSchool_Help_Item, so the list is always rebuilt from page 1.
		fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai,"加载中");
		fragment.setCancelable(false);
		// the list is reloaded from the first page
		page=1;
		list.clear();
		adapter.notifyDataSetChanged();
		initData();
		super.onResume();
	}
	public void initView() {
		carschoolhelp_fanhui=(RelativeLayout) findViewById(R.id.carschoolhelp_fanhui);
		carschoolhelp_fanhui.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
				System.gc();
			}
		});
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.carschoolhelp_fenxing_mPullRefreshView);
		mListView = (ListView) findViewById(R.id.carschoolhelp_fenxiang_lv);
		mListView.setOnItemClickListener(new OnItemClickListener () {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int postion,
					long arg3) {
				Intent intent=new Intent(CarSchool_Help.this, CarSchool_Help_Item.class);
				// The tapped position indexes list directly to pass the post's id and title on.
				intent.putExtra("id", list.get(postion).getId().toString());
				intent.putExtra("title", list.get(postion).getD_title().toString());
				startActivity(intent);
			}
		});
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
	}
	
	public void initData() {
		Log.i("cjn", "看看页数" + page);
		AbRequestParams params = new AbRequestParams();
		params.put("type", 1);
		params.put("page", page);
		// Records which page this call asked for, so onFailure can tell whether page has moved
		// since.
		final int requested = page;
		Request.Post(URL.carSchool_HelpURL, params,
				new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					Log.i("cjn", "看看json的数据是什么" + json);
					// A status other than "1" adds nothing, but the code below still stops the
					// spinners and refreshes the list. Missing fields become "" through optString.
					if (json.get("status").toString().equals("1")) {
						JSONArray jsonArray = json.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject objinfo = jsonArray.getJSONObject(i);
							CarSchool_HolpEntity entity = new CarSchool_HolpEntity();
							entity.setId(objinfo.optString("id"));
							entity.setD_title(objinfo.optString("d_title"));
							entity.setD_content(objinfo.optString("d_content"));
							entity.setT_cishu(objinfo.optString("t_cishu"));
							entity.setD_ttime(objinfo.optString("d_ttime"));
							entity.setPhoto(objinfo.optString("photo"));
							entity.setUserName(objinfo.optString("userName"));
							entity.setUserPhoto(objinfo.optString("userPhoto"));
							entity.setAn_ques(objinfo.optString("an_ques"));
							entity.setCpmmentNum(objinfo.optString("commentNum"));
							list.add(entity);
						}
					}
					fragment.dismiss();
					adapter.notifyDataSetChanged();
					mAbPullToRefreshView.onFooterLoadFinish();
					mAbPullToRefreshView.onHeaderRefreshFinish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int statusCode, String content,Throwable error) {
				Log.i("cjn", "请求失败");
				// Example: a pull-up moves page from 1 to 2 and that request fails, so page goes
				// back to 1 and the next pull asks for 2 again. If a pull-down has reset page to 1
				// meanwhile, page no longer equals requested and is left alone.
				if (page == requested && page > 1) {
					page--;
				}
				adapter.notifyDataSetChanged();
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
				fragment.dismiss();
			}
			@Override
			public void onFinish() {
				// These repeat the finishing steps, so the spinners stop and the dialog closes
				// even when onSuccess threw a JSONException before reaching them.
				adapter.notifyDataSetChanged();
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
				fragment.dismiss();
			}
		});
	}
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {
		// The page number advances before the request. A failed load rolls it back; an empty load
		// does not, so the next pull asks for the page after it.
		page++;
		initData();
		adapter.notifyDataSetChanged();
	}
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {
		// Pull-down performs the same reset as onResume but reuses the existing dialog fragment.
		page=1;
		list.clear();
		adapter.notifyDataSetChanged();
		initData();
	}
}
