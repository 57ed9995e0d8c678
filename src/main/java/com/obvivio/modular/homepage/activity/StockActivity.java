/*
 * Shows a service station's stock rows in a pull-to-refresh ListView. onCreate binds the views and
 * listeners in init and then calls Stockleibiao. Stockleibiao posts the station id and the search
 * text, and its listener rebuilds the shared mList that StockAdapter reads. Pull-down refresh,
 * footer load and the search icon all lead back into Stockleibiao. The failure path, the
 * parse-error path and both success branches each stop the header and footer spinners, so the
 * control can be pulled again.
 */
package com.obvivio.modular.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.StockAdapter;
import com.obvivio.timepicket.TimePickerShow;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockActivity extends AbActivity implements View.OnClickListener {
	private AbTitleBar mAbTitleBar = null;
	// 上拉下拉控件
	AbPullToRefreshView arv_stock;
	//listview
	private ListView listView;
	/**
	 * Held by reference by stockadspter, so it is always cleared and refilled in place and never
	 * reassigned; a new list object would leave the adapter showing the old one.
	 */
	List<Map<String, Object>> mList;
	StockAdapter stockadspter;
	//时间选择器
	TimePickerShow timePickerShow;
	/**
	 * Reset to 1 by refresh and search and raised by footer load. It is not sent with the request;
	 * on an empty result it only decides between the empty-state view (page 1) and the "no more"
	 * toast (page 2 and up).
	 */
	int page = 1;
	MyApplication myApplication;
	LinearLayout ll_stockfinsh;//关闭
	//编辑
	EditText tv_stock_time;
	ImageView iv_stock_search;
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat sdff = new SimpleDateFormat("yyyy/MM/dd");
	String[] time;
	View view;
	/**
	 * Sent as goodsParm. It stays empty until the search icon is tapped, so the load from onCreate
	 * asks with an empty filter.
	 */
	String seach = "";
	TextView tv_stock_wu;//暂无内容

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置布局
		setAbContentView(R.layout.stock);
		ImmersionBar.Bar(this);
		init();
		Stockleibiao();

	}

	private void init() {

		time = new String[2];
		time[0] = "";
		time[1] = "";
		myApplication = (MyApplication) abApplication;
		timePickerShow = new TimePickerShow(this);
		iv_stock_search = (ImageView) findViewById(R.id.iv_stock_search);// 查询
		ll_stockfinsh = (LinearLayout) findViewById(R.id.ll_stockfinsh); // 关闭
		tv_stock_time = (EditText) findViewById(R.id.tv_stock_time); // 查询内容
		listView = (ListView) findViewById(R.id.stock_listview);
		tv_stock_wu = (TextView) findViewById(R.id.tv_stock_wu);
		arv_stock = (AbPullToRefreshView) findViewById(R.id.arv_stock);
		mList = new ArrayList<Map<String, Object>>();
		// The adapter must wrap mList before any load, so that the later clear/add plus
		// notifyDataSetChanged reach the ListView.
		stockadspter = new StockAdapter(this, mList);
		listView.setAdapter(stockadspter);
		ll_stockfinsh.setOnClickListener(this);
		tv_stock_time.setOnClickListener(this);
		iv_stock_search.setOnClickListener(this);

		arv_stock.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				page++;
				Stockleibiao();
			}
		});
		arv_stock.setOnHeaderRefreshListener(new  AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// Clearing and notifying before the request blanks the list at once, so old rows
				// are not on screen while the reply is pending.
				page = 1;
				mList.clear();
				stockadspter.notifyDataSetChanged();
				Stockleibiao();
			}
		});
	}

	private void stock_listview() {
		for (int i = 0; i < 10; i++) {
			Map<String, Object> listem = new HashMap<String, Object>();
			listem.put("slgoods", "车行互联增压器、高压油泵");
			listem.put("slxinghao", "45554564");
			listem.put("slnumber", "547878");
			listem.put("slprice", "32000");
			listem.put("sljinhuo", "747878");
			listem.put("slsale", "464458");
			listem.put("chunumber", "454564");
			listem.put("chuprice", "￥4547878");
			listem.put("monumber", "32000");
			listem.put("moprice", "￥32000");
			mList.add(listem);
		}
		stockadspter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_stockfinsh:
				finish();
				break;
			case R.id.iv_stock_search:

				// The text is copied only when the icon is tapped, so typing alone changes nothing
				// that is sent.
				if(tv_stock_time.getText()!=null){
					seach = tv_stock_time.getText().toString();
				}
				// Same reset as pull-down refresh, so the filtered result starts from an empty
				// list with the empty-state logic of page 1.
				page = 1;
				mList.clear();
				stockadspter.notifyDataSetChanged();
				Stockleibiao();

				break;

		}
	}
	private void Stockleibiao() {
		AbRequestParams params = new AbRequestParams();//获得一个请求参数实例
		// The station viewed (its id from the dashboard of an operating centre), else the user's own.
		String id = getIntent().getStringExtra("id");
		// The fallback reads the "serviceid" key from the shared preferences in
		// MyApplication.shared and gives an empty string when that key is absent.
		params.put("serviceId", id != null ? id : MyApplication.shared.getString("serviceid",""));//添加一个字符串参数
		params.put("goodsParm", seach);//添加一个字符串参数
		String url = URL.serviceStock;
		Request.Post("http://www.jxc-service.example/jxc/index.php/scm/appAction/queryStorage", params, new AbStringHttpResponseListener() {
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

				// A failure leaves mList and page untouched and only stops the spinners, so a
				// failed footer load keeps its incremented page.
				Toast.makeText(StockActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
				arv_stock.onFooterLoadFinish();
				arv_stock.onHeaderRefreshFinish();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				//解析成功 先拿到所有的json 判断 如果提示没有数据 就提示没有数据
				if (!content.equals("null")) {
					try {
						JSONObject object = new JSONObject(content);

						// Status is compared as text, so a numeric 0 and the string "0" both pass.
						// A missing status key throws JSONException and lands in the catch.
						if (object.get("status").toString().equals("0")) {

							// Because the list is cleared here, each successful response replaces
							// all rows instead of appending to them.
							mList.clear();
							tv_stock_wu.setVisibility(View.GONE);
							JSONArray data = object.getJSONArray("data");//取数组

							for (int i=0;i<data.length();i++) {
								JSONObject object1 = data.getJSONObject(i);
								Map<String, Object> listem = new HashMap<String, Object>();
								// Each field is read with get, so a row missing any of these five
								// keys throws and ends the loop, and the rows added before it stay
								// in mList.
								listem.put("goodsId", object1.get("goodsId").toString());
								listem.put("goodsName",  object1.get("goodsName").toString());
								listem.put("goodsNumber",  object1.get("goodsNumber").toString());
								listem.put("goodsSpec",  object1.get("goodsSpec").toString());
								listem.put("storageqty",  object1.get("storageqty").toString());

								mList.add(listem);
							}
						} else {
							// On page 1 a non-zero status means nothing matched, so the
							// empty-state view is shown. On later pages only a toast appears and
							// the current rows stay.
							if(page<2){
								tv_stock_wu.setVisibility(View.VISIBLE);
							}else {
								Toast.makeText(StockActivity.this, "没有更多记录了", Toast.LENGTH_SHORT).show();
							}
						}
						stockadspter.notifyDataSetChanged();
						arv_stock.onFooterLoadFinish();
						arv_stock.onHeaderRefreshFinish();
					} catch (JSONException e) {
						e.printStackTrace();
						arv_stock.onFooterLoadFinish();
						arv_stock.onHeaderRefreshFinish();
					}
				}else {
					if(page<2){
						tv_stock_wu.setVisibility(View.VISIBLE);
					}else {
						Toast.makeText(StockActivity.this, "没有更多记录了", Toast.LENGTH_SHORT).show();
					}
					arv_stock.onFooterLoadFinish();
					arv_stock.onHeaderRefreshFinish();
				}

			}
			@Override
			public void onStart() {


			}

			@Override
			public void onFinish() {


			}
		});
	}
}
