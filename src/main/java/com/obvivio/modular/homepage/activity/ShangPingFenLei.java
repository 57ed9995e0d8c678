/*
 * Shows a paged product list for one of three categories passed in through Intent extras, or for a
 * search term typed by the user. Category pages come from shopList and search pages from
 * goodssearch; both parse a JSON "data" array into ShangPingFenLei_Entity rows appended to the
 * shared list that the adapter displays. The fields listMode, cid and page decide what the pull-up
 * and pull-down handlers request next, and loadGen lets stale category replies be dropped. A
 * non-cancelable loading dialog is created before each new query, and the request callbacks
 * dismiss it.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.ShangPingFenLei_Entity;
import com.obvivio.modular.homepage.adp.ShangPingFengLei_Adapter;
import com.obvivio.modular.kapoor.activity.Product_details;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for pull-down refresh, pull-up paging and taps on the three
 * category tabs, so all three routes end in shopList or goodssearch.
 */
public class ShangPingFenLei extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener, View.OnClickListener {
	private AbLoadDialogFragment fragment;
	private AbPullToRefreshView mAbPullToRefreshView = null;
	private ListView mListView = null;
	/**
	 * Holds the three tab views in tab order, index 0 to 2, matching the ids in arr_id_box; filled
	 * in initView.
	 */
	private TextView[] arr_tv;
	TextView shangpinfenlei_tv;
	String et_sousuo = "";
	/**
	 * 1 means the category list and 2 means search results; onFooterLoad and onHeaderRefresh treat
	 * any value other than 1 as search.
	 */
	int listMode = 1;
	
	/**
	 * 子控件id
	 */
	private int[] arr_id_box = { R.id.spfl_zengyaqi, R.id.spfl_gaoyayoubeng,
			R.id.spfl_rnyoupenshe };
	// 传递过来的index
	String tgb;

	// 分类名标题分类ID
	String title1, title2, title3;
	/**
	 * Category ids from the Intent, one per tab; a missing extra stays null and would be sent as
	 * catid1.
	 */
	String cid1, cid2, cid3;
	TextView spfl_zengyaqi;
	TextView spfl_gaoyayoubeng;
	TextView spfl_rnyoupenshe;
	TextView spfl_et_cpzanwu;
	EditText spfl_et_sousuo;
	TextView spfl_tv_sousuo;
	ImageView spfl_iv_sousuo;
	ShangPingFengLei_Adapter adapter;
	String[] title = new String[3];
	/**
	 * One-based page number shared by both loaders: reset to 1 for a new query, raised by pull-up,
	 * and lowered again when a current category request fails.
	 */
	int page = 1;
	// Raised on every tab click; a category response from an earlier tab is ignored.
	int loadGen = 0;
	RelativeLayout spfl_fanhui;
	/**
	 * Shared with the adapter and with the item click handler, which indexes it by row position;
	 * loaders only append, so callers clear it before a first page.
	 */
	List<ShangPingFenLei_Entity> list = new ArrayList<ShangPingFenLei_Entity>();
	/**
	 * Overwritten by every parsed row, so after a response it holds the id of the last row.
	 */
	String goodid;
	/**
	 * Category currently shown; pull-up and pull-down reuse it to reload the same category.
	 */
	String cid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shangpinfenlei);
		ImmersionBar.Bar(ShangPingFenLei.this);
		initView();
		adapter = new ShangPingFengLei_Adapter(ShangPingFenLei.this, list);
		mListView.setAdapter(adapter);
		// Shown before any request so the first load is covered; the callbacks of that load
		// dismiss it.
		fragment = AbDialogUtil.showLoadDialog(ShangPingFenLei.this,
				R.drawable.jiazai, "加载中");
		// 不能返回
		fragment.setCancelable(false);
		// 获取index
		Intent it = getIntent();
		tgb = it.getStringExtra("tgb");
		// 获取标题
		title1 = it.getStringExtra("title1");
		title2 = it.getStringExtra("title2");
		title3 = it.getStringExtra("title3");
		// 获取分类id
		cid1 = it.getStringExtra("cid1");
		cid2 = it.getStringExtra("cid2");
		cid3 = it.getStringExtra("cid3");
		// 获取搜索内容
		et_sousuo = it.getStringExtra("et_sousuo");

		Log.i("cjn", "cid1===" + cid1 + "cid2===" + cid2 + "cid2===" + cid3);
		// 设置分类标题
		spfl_zengyaqi.setText(title1);
		spfl_gaoyayoubeng.setText(title2);
		spfl_rnyoupenshe.setText(title3);

		// 判断搜索跳转
		if (it.getStringExtra("et_sousuo") != null) {
			listMode = 2;
			page = 1;
			list.clear();
			spfl_et_sousuo.setText(et_sousuo);
			// Index 3 paints all three tabs as unselected, since search results belong to no
			// category.
			checkHighLight(3);
			goodssearch(it.getStringExtra("et_sousuo").toString());
		}
		// 判断分类点击
		if (tgb != null) {
			if (tgb.equals("1")) {
				listMode = 1;
				list.clear();
				cid = cid1;
				shopList(cid);
				// This runs before the reply arrives, so it only shows the cleared list; onSuccess
				// notifies again after appending.
				adapter.notifyDataSetChanged();
				checkHighLight(0);
			}

			if (tgb.equals("2")) {
				list.clear();
				listMode = 1;
				cid = cid2;
				shopList(cid);

				adapter.notifyDataSetChanged();
				checkHighLight(1);
			}

			if (tgb.equals("3")) {
				list.clear();
				listMode = 1;
				cid = cid3;
				shopList(cid);
				adapter.notifyDataSetChanged();
				checkHighLight(2);

			}
		}
	}

	/**
	 * Posts the page and the category id as catid1, with an empty catid2, and appends the returned
	 * rows to list.
	 */
	private void shopList(String cid) {
		AbRequestParams params = new AbRequestParams();
		params.put("page", page);
		params.put("catid1", cid);
		params.put("catid2", "");
		// Snapshot taken at send time; onSuccess drops the reply if a tab was tapped since, and
		// onFailure only rolls back page for a request that is still current.
		final int gen = loadGen;

		Request.Post(URL.goodslist, params,
				new AbStringHttpResponseListener() {
	
			@Override
			public void onSuccess(int statusCode, String content) {
			
							if (gen != loadGen) {
								return;
							}
							Log.i("cjn", content.toString());
							
							try {
								JSONObject js = new JSONObject(content);
								// Status "1" appends rows; otherwise an empty first page (page 1)
								// shows the placeholder text, and an empty later page shows a
								// no-more-products toast. A missing "status" key throws
								// JSONException and lands in the catch below.
								if (js.get("status").toString().equals("1")) {
									JSONArray data = js.getJSONArray("data");
									// Any successful page hides the no-products placeholder shown
									// by an earlier empty reply.
									spfl_et_cpzanwu.setVisibility(View.GONE);
									for (int i = 0; i < data.length(); i++) {
										JSONObject obj = data.getJSONObject(i);
										ShangPingFenLei_Entity shangpinfenlei_entity = new ShangPingFenLei_Entity();
										goodid = obj.optString("goodsId");
										shangpinfenlei_entity.setGoodid(obj
												.optString("goodsId"));
										shangpinfenlei_entity.setGoodsImg(obj
												.optString("goodsImg"));
										shangpinfenlei_entity.setGoodsName(obj
												.optString("goodsName"));
										shangpinfenlei_entity.setGoodsPart(obj
												.optString("goodsPart"));
										shangpinfenlei_entity.setGoodsSn(obj
												.optString("goodsSn"));
										shangpinfenlei_entity.setShopPrice(obj
												.optString("shopPrice"));
										// 集合添加数据源
										list.add(shangpinfenlei_entity);
									}

								} else if(page<2){
									spfl_et_cpzanwu.setVisibility(View.VISIBLE);
									fragment.dismiss();
									adapter.notifyDataSetChanged();
									mAbPullToRefreshView.onFooterLoadFinish();
									mAbPullToRefreshView.onHeaderRefreshFinish();
								}
								else{
									Toast.makeText(ShangPingFenLei.this, "没有更多产品了", 2000).show();
									fragment.dismiss();
									adapter.notifyDataSetChanged();
									mAbPullToRefreshView.onFooterLoadFinish();
									mAbPullToRefreshView.onHeaderRefreshFinish();
									
								}
								// Whatever the status, the steps after this block dismiss the
								// dialog, refresh the list and stop both pull indicators.
								if (js.get("status").toString().equals("0")) {
									// 隐藏等待圈圈
									fragment.dismiss();
									// 更新列表数据
									adapter.notifyDataSetChanged();
									// 加载完后调用此方法
									mAbPullToRefreshView.onFooterLoadFinish();
									// 刷新调用此方法
									mAbPullToRefreshView.onHeaderRefreshFinish();
								}
								// 隐藏等待圈圈
								fragment.dismiss();
								// 更新列表数据
								adapter.notifyDataSetChanged();
								// 加载完后调用此方法
								mAbPullToRefreshView.onFooterLoadFinish();
								// 刷新调用此方法
								mAbPullToRefreshView.onHeaderRefreshFinish();
							} catch (JSONException e) {
								// Rows appended before the exception stay in list; the pull
								// indicators are still stopped so the view does not keep spinning.
								e.printStackTrace();
								adapter.notifyDataSetChanged();
								mAbPullToRefreshView.onFooterLoadFinish();
								mAbPullToRefreshView.onHeaderRefreshFinish();
							}
						
					
						
					
				
			}

			@Override
			public void onFinish() {
				fragment.dismiss();
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// 隐藏等待圈圈
				fragment.dismiss();
				Toast.makeText(ShangPingFenLei.this, "网络连接超时", Toast.LENGTH_LONG).show();
				// Example: pull-up raises page from 2 to 3, the request fails, page drops back to
				// 2, so the next pull-up asks for page 3 again. The page > 1 guard keeps page at 1
				// or more, and a stale request leaves page alone because a tab tap already reset
				// it.
				if (gen == loadGen && page > 1) {
					page--;
				}
				mAbPullToRefreshView.onFooterLoadFinish();
				mAbPullToRefreshView.onHeaderRefreshFinish();
			}

			@Override
			public void onStart() {
			}
		});

	}

	/**
	 * Must run before the adapter is set and before onCreate sets the tab titles, because those
	 * steps use the views it looks up here.
	 */
	public void initView() {
		// ----------------------------------------下拉刷新加载初始化--------------------
		mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.spfl_mPullRefreshView);
		mListView = (ListView) findViewById(R.id.spfl_lv);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent it = new Intent(ShangPingFenLei.this, Product_details.class);
				// Opens the product screen with the tapped row's goods id and a "jifen" extra of
				// "0".
				it.putExtra("id", list.get(arg2).getGoodid().toString());
				it.putExtra("jifen", "0");
				startActivity(it);
			}
		});

		// 设置监听器
		mAbPullToRefreshView.setOnHeaderRefreshListener(this);
		mAbPullToRefreshView.setOnFooterLoadListener(this);
		// 设置进度条的样式
		mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(
				this.getResources().getDrawable(R.drawable.progress_circular));
		// ----------------------------------------搜索框--------------------------------------
		spfl_zengyaqi = (TextView) findViewById(R.id.spfl_zengyaqi);
		spfl_gaoyayoubeng = (TextView) findViewById(R.id.spfl_gaoyayoubeng);
		spfl_rnyoupenshe = (TextView) findViewById(R.id.spfl_rnyoupenshe);
		arr_tv = new TextView[3];
		arr_tv[0] = spfl_zengyaqi;
		arr_tv[1] = spfl_gaoyayoubeng;
		arr_tv[2] = spfl_rnyoupenshe;
		spfl_zengyaqi.setOnClickListener(this);
		spfl_gaoyayoubeng.setOnClickListener(this);
		spfl_rnyoupenshe.setOnClickListener(this);
		spfl_et_cpzanwu = (TextView) findViewById(R.id.spfl_et_cpzanwu);
		spfl_et_sousuo = (EditText) findViewById(R.id.spfl_et_sousuo);
		((TextView) findViewById(R.id.spfl_tv_sousuo)).setOnClickListener(new View.OnClickListener() {
			// 搜索按钮
			@Override
			public void onClick(View arg0) {
				// Text is trimmed before the check, so a term of only spaces is rejected; an
				// accepted term switches to search mode, starts at page 1 and empties the list.
				if (spfl_et_sousuo.getText().toString().trim().length() > 0) {
					fragment = AbDialogUtil.showLoadDialog(
							ShangPingFenLei.this, R.drawable.jiazai, "加载中");
					// 不能返回
					fragment.setCancelable(false);
					et_sousuo = spfl_et_sousuo.getText().toString().trim();
					listMode = 2;
					page = 1;
					list.clear();
					goodssearch(et_sousuo);
				} else {
					Toast.makeText(ShangPingFenLei.this, "不能为空呦", 2000).show();
				}

			}
		});
		// 软键盘监听
		spfl_et_sousuo
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// 判断是否是搜索键
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							if (spfl_et_sousuo.getText().toString().trim()
									.length() > 0) {
								fragment = AbDialogUtil.showLoadDialog(
										ShangPingFenLei.this,
										R.drawable.jiazai, "加载中");
								// 不能返回
								fragment.setCancelable(false);
								et_sousuo = spfl_et_sousuo.getText().toString()
										.trim();
								listMode = 2;
								page = 1;
								list.clear();
								goodssearch(et_sousuo);
							} else {
								Toast.makeText(ShangPingFenLei.this, "不能为空呦",
										2000).show();
							}

							return true;
						}
						return false;
					}
				});

		spfl_iv_sousuo = (ImageView) findViewById(R.id.spfl_iv_sousuo);
		// The search icon repeats the text button's steps, so a change to one should be made to
		// the other and to the keyboard handler.
		spfl_iv_sousuo.setOnClickListener(new View.OnClickListener() {
			// 搜索按钮
			@Override
			public void onClick(View arg0) {
				if (spfl_et_sousuo.getText().toString().trim().length() > 0) {
					fragment = AbDialogUtil.showLoadDialog(
							ShangPingFenLei.this, R.drawable.jiazai, "加载中");
					// 不能返回
					fragment.setCancelable(false);
					et_sousuo = spfl_et_sousuo.getText().toString().trim();
					listMode = 2;
					page = 1;
					list.clear();
					goodssearch(et_sousuo);
				} else {
					Toast.makeText(ShangPingFenLei.this, "不能为空呦", 2000).show();
				}

			}
		});
		spfl_fanhui = (RelativeLayout) findViewById(R.id.spfl_fanhui);
		spfl_fanhui.setOnClickListener(new View.OnClickListener() {
			// 返回按钮
			@Override
			public void onClick(View arg0) {
				finish();
				System.gc();
			}
		});

	}

	/**
	 * Posts the page, a fixed limit of 6 and the term as goodsname, then appends the returned rows
	 * to list.
	 */
	private void goodssearch(String et_sousuo) {
		// Callers may have emptied list for a new first page.
		adapter.notifyDataSetChanged();
		AbRequestParams params = new AbRequestParams();
		params.put("page", page + "");
		params.put("limit", 6 + "");
		params.put("goodsname", et_sousuo);

		Request.Post(URL.goodssearch, params,
				new AbStringHttpResponseListener() {
				
					@Override
					public void onSuccess(int statusCode, String content) {
					
									try {
										JSONObject jso = new JSONObject(content);
										// Tests the printed length of "data": an empty array
										// prints as "[]" (2 characters) and a JSON null as "null"
										// (4), so both count as no rows, while any longer value is
										// parsed as an array.
										if (jso.get("data").toString().length() > 4) {
											// 隐藏缺少产品
											spfl_et_cpzanwu
													.setVisibility(View.GONE);
											JSONArray js = jso
													.getJSONArray("data");
											for (int i = 0; i < js.length(); i++) {
												JSONObject obj = js
														.getJSONObject(i);
												ShangPingFenLei_Entity pro_text = new ShangPingFenLei_Entity();
												goodid = obj.optString("goodsId");
												pro_text.setGoodid(obj
														.optString("goodsId"));
												pro_text.setGoodsImg(obj
														.optString("goodsImg"));
												pro_text.setGoodsName(obj
														.optString("goodsName"));
												pro_text.setGoodsPart(obj
														.optString("goodsPart"));
												pro_text.setGoodsSn(obj
														.optString("goodsSn"));
												pro_text.setShopPrice(obj
														.optString("shopPrice"));
												// 集合添加数据源
												list.add(pro_text);

											}
											fragment.dismiss();
											adapter.notifyDataSetChanged();
										} else {
											fragment.dismiss();
											// An empty first page shows the placeholder; an empty
											// later page shows the no-more-products toast instead.
											if (page < 2) {

												fragment.dismiss();
												// 通知adp更新数据
												adapter.notifyDataSetChanged();
												
												spfl_et_cpzanwu
														.setVisibility(View.VISIBLE);
												
											} else {
												fragment.dismiss();
												// 通知adp更新数据
												adapter.notifyDataSetChanged();
												Toast.makeText(
														ShangPingFenLei.this,
														"没有更多产品了", 2000)
														.show();
											}

										}
										fragment.dismiss();
										// With status "1" the server's "msg" text is shown as a
										// toast, whether or not rows came back.
										if (jso.get("status").toString().equals("1")) {
											Toast.makeText(
													ShangPingFenLei.this,
													jso.get("msg").toString(),
													2000).show();

										}
										fragment.dismiss();
										// 通知adp更新数据
										adapter.notifyDataSetChanged();
										// 关闭
										mAbPullToRefreshView
												.onFooterLoadFinish();
										// 关闭
										mAbPullToRefreshView
												.onHeaderRefreshFinish();
										// 隐藏等待圈圈
										fragment.dismiss();
									} catch (JSONException e) {
										e.printStackTrace();
										fragment.dismiss();
										// 通知adp更新数据
										adapter.notifyDataSetChanged();
										// 关闭
										mAbPullToRefreshView
												.onFooterLoadFinish();
										// 关闭
										mAbPullToRefreshView
												.onHeaderRefreshFinish();
									}
								
					
					}

					@Override
					public void onFinish() {
						// 隐藏等待圈圈
						fragment.dismiss();
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						// 隐藏等待圈圈
						fragment.dismiss();
						// In this search path the failure handler leaves page as it is.
						Toast.makeText(ShangPingFenLei.this, "网络连接超时", 2000)
								.show();
						// 关闭
						mAbPullToRefreshView.onFooterLoadFinish();
						// 关闭
						mAbPullToRefreshView.onHeaderRefreshFinish();
					}

					@Override
					public void onStart() {
					}
				});

	}

	/**
	 * page is raised before the request. In search mode the term is read again from the edit box,
	 * so text typed but not yet submitted becomes the term for the next page.
	 */
	@Override
	public void onFooterLoad(AbPullToRefreshView view) {

		// 当为商品分类的时候
		if (listMode == 1) {
			page++;
			shopList(cid);

		} else {
			page++;
			et_sousuo = spfl_et_sousuo.getText().toString().trim();
			// 当为点击搜索的时候加载
			goodssearch(spfl_et_sousuo.getText().toString().trim());
		}
	}

	/**
	 * Reloads page 1 of the current mode from an empty list; in search mode goodssearch refreshes
	 * the adapter itself at its start.
	 */
	@Override
	public void onHeaderRefresh(AbPullToRefreshView view) {

		// 当为商品分类的时候
		if (listMode == 1) {
			list.clear();
			adapter.notifyDataSetChanged();
			page = 1;
			shopList(cid);

		} else {

			list.clear();
			page = 1;
			et_sousuo = spfl_et_sousuo.getText().toString().trim();
			// 当为点击搜索的时候加载
			goodssearch(spfl_et_sousuo.getText().toString().trim());
		}

	}

	@Override
	public void onClick(View v) {
		// Raised before the tab checks, so a category reply still in flight for the previous tab
		// is ignored; only shopList compares against it.
		loadGen++;
		// Each tab repeats the same steps: empty the list, set its category id, enter category
		// mode, show a new dialog, reset to page 1, request and highlight.
		if (v.getId() == arr_id_box[0]) {
			list.clear();
			cid = cid1;
			listMode = 1;
			fragment = AbDialogUtil.showLoadDialog(ShangPingFenLei.this,
					R.drawable.jiazai, "加载中");
			// 不能返回
			fragment.setCancelable(false);
			page = 1;
			shopList(cid);
			adapter.notifyDataSetChanged();
			checkHighLight(0);
		}
		if (v.getId() == arr_id_box[1]) {
			list.clear();
			cid = cid2;
			listMode = 1;
			fragment = AbDialogUtil.showLoadDialog(ShangPingFenLei.this,
					R.drawable.jiazai, "加载中");
			// 不能返回
			fragment.setCancelable(false);
			page = 1;
			shopList(cid);
			adapter.notifyDataSetChanged();
			checkHighLight(1);
		}
		if (v.getId() == arr_id_box[2]) {
			list.clear();
			cid = cid3;
			listMode = 1;
			fragment = AbDialogUtil.showLoadDialog(ShangPingFenLei.this,
					R.drawable.jiazai, "加载中");
			// 不能返回
			fragment.setCancelable(false);
			page = 1;
			shopList(cid);
			adapter.notifyDataSetChanged();
			checkHighLight(2);
		}

	}

	// 点击选中
	private void checkHighLight(int i) {
		// Values 0 to 2 mark that tab green with white text and the other two white with black
		// text; 3 clears all three; any other value changes nothing.
		if (i == 0) {
			spfl_zengyaqi.setBackgroundResource(R.color.green_dark);
			spfl_zengyaqi.setTextColor(getResources().getColor(
					com.mob.bbssdk.gui.R.color.white));
			spfl_gaoyayoubeng.setBackgroundResource(com.mob.bbssdk.gui.R.color.white);
			spfl_gaoyayoubeng.setTextColor(getResources().getColor(
					com.mob.bbssdk.gui.R.color.black));
			spfl_rnyoupenshe.setBackgroundResource(com.mob.bbssdk.gui.R.color.white);
			spfl_rnyoupenshe.setTextColor(getResources().getColor(
					com.mob.bbssdk.gui.R.color.black));
		}

		if (i == 1) {
			spfl_zengyaqi.setBackgroundResource(com.mob.bbssdk.gui.R.color.white);
			spfl_zengyaqi.setTextColor(getResources().getColor(
					com.mob.bbssdk.gui.R.color.black));
			spfl_gaoyayoubeng.setBackgroundResource(R.color.green_dark);
			spfl_gaoyayoubeng.setTextColor(getResources().getColor(
					com.mob.bbssdk.gui.R.color.white));
			spfl_rnyoupenshe.setBackgroundResource(com.mob.bbssdk.gui.R.color.white);
			spfl_rnyoupenshe.setTextColor(getResources().getColor(
					com.mob.bbssdk.gui.R.color.black));
		}

		if (i == 2) {
			spfl_zengyaqi.setBackgroundResource(com.mob.bbssdk.gui.R.color.white);
			spfl_zengyaqi.setTextColor(getResources().getColor(
					com.mob.bbssdk.gui.R.color.black));
			spfl_gaoyayoubeng.setBackgroundResource(com.mob.bbssdk.gui.R.color.white);
			spfl_gaoyayoubeng.setTextColor(getResources().getColor(
					com.mob.bbssdk.gui.R.color.black));
			spfl_rnyoupenshe.setBackgroundResource(R.color.green_dark);
			spfl_rnyoupenshe.setTextColor(getResources().getColor(
					com.mob.bbssdk.gui.R.color.white));
		}

		// Used after a search so that no category tab looks selected.
		if (i == 3) {
			spfl_zengyaqi.setBackgroundResource(com.mob.bbssdk.gui.R.color.white);
			spfl_zengyaqi.setTextColor(getResources().getColor(
					com.mob.bbssdk.gui.R.color.black));
			spfl_gaoyayoubeng.setBackgroundResource(com.mob.bbssdk.gui.R.color.white);
			spfl_gaoyayoubeng.setTextColor(getResources().getColor(
					com.mob.bbssdk.gui.R.color.black));
			spfl_rnyoupenshe.setBackgroundResource(com.mob.bbssdk.gui.R.color.white);
			spfl_rnyoupenshe.setTextColor(getResources().getColor(
					com.mob.bbssdk.gui.R.color.black));

		}

	}
}
