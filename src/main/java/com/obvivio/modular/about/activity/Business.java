/*
 * Shows a paged report list in one of four tabs, picked at launch from the "key" extra and later
 * by tab clicks. Each tab sets the request type i, puts the matching adapter on the single
 * ListView, restyles the tab bar, resets page to 1, clears all three lists and calls
 * manageleibiao. manageleibiao posts the date range, service id, page and type to URL.manage and
 * appends the returned rows to the list that matches i. Pull-down restarts at page 1, pull-up asks
 * for the next page, and the search button parses the picked date range and reloads.
 */
package com.obvivio.modular.about.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.BprocurementlAdapter;
import com.obvivio.modular.about.adp.BsaleAdapter;
import com.obvivio.modular.about.adp.ReceivePayAdapter;
import com.obvivio.timepicket.TimePickerShow;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Business extends AbActivity implements View.OnClickListener {
	// 采购
	private TextView tv_buy;
	// 应收应付
	private TextView tv_receivepay;
	// 销售
	private TextView tv_sale;
	/**
	 * One ListView is shared by every tab, and a tab switch only swaps its adapter.
	 */
	ListView bsale_listview;
	// 无内容
	TextView tv_business_wu;
	// 采购list
	List<Map<String, Object>> clist;
	// 销售
	List<Map<String, Object>> xList;
	// 应收
	List<Map<String, Object>> yList;
	// 起始时间结束
	TextView tv_business_time;
	// 搜索
	ImageView iv_business_search;
	// 返回
	LinearLayout ll_businessfinsh;
	/**
	 * Holds the start and end dates as yyyy-MM-dd for startDate and endDate. Both stay empty until
	 * a search succeeds, so the first loads send empty dates.
	 */
	String[] time;
	// 时间空间
	private TimePickerShow timePickerShow;
	// 当前请求类型
	int i = 0;
	// 页数
	int page = 1;
	// 启动时传入的选项
	int xuanxiang;
	/**
	 * Each adapter wraps one list. This one wraps clist, filled when i is 1. bsaleadspter wraps
	 * xList, filled when i is 0, and receivepayadspter wraps yList, filled for any other i.
	 */
	BprocurementlAdapter bprocurementladpter;
	BsaleAdapter bsaleadspter;
	ReceivePayAdapter receivepayadspter;
	// 上下拉刷新左边总布局
	AbPullToRefreshView arv_business;
	/**
	 * sdff parses each yyyy/MM/dd half of the picker text, and sdf reformats it as yyyy-MM-dd for
	 * the request.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat sdff = new SimpleDateFormat("yyyy/MM/dd");
	// 黄色应付
	private TextView tv_sale_yingfu;
		private MyApplication myApplication;
	// 加载框
	private AbLoadDialogFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.business);
		ImmersionBar.Bar(this);
		initView();
		
		//xuanxiang 0采购，1销售,2应收应付
			xuanxiang =this.getIntent().getExtras().getInt("key");
			// This must run after initView, because it uses the views and adapters created there.
			// The launch intent must carry extras, since getExtras is dereferenced directly. A key
			// outside 0 to 2 sets no adapter and loads nothing.
			xuanxiang(xuanxiang);

	}

	private void initView() {
		// manageleibiao reads both indexes, so both are filled with empty strings up front.
		time = new String[2];
		time[0] = "";
		time[1] = "";
		myApplication=(MyApplication) abApplication;
		// 数组初始化
		clist = new ArrayList<Map<String, Object>>();
		xList = new ArrayList<Map<String, Object>>();
		yList = new ArrayList<Map<String, Object>>();
		// The adapters keep references to these list objects. The lists are only cleared and
		// appended to, never replaced, so each adapter keeps seeing its own list.
		bprocurementladpter = new BprocurementlAdapter(Business.this, clist);
		bsaleadspter = new BsaleAdapter(Business.this, xList);
		receivepayadspter = new ReceivePayAdapter(Business.this, yList);

		bsale_listview = (ListView) findViewById(R.id.bsale_listview);
		timePickerShow = new TimePickerShow(Business.this);
		// 初始化控件
		tv_buy = (TextView) findViewById(R.id.tv_buy);
		tv_business_wu = (TextView) findViewById(R.id.tv_business_wu);
		tv_receivepay = (TextView) findViewById(R.id.tv_receivepay);
		tv_sale = (TextView) findViewById(R.id.tv_sale);
		tv_business_time = (TextView) findViewById(R.id.tv_business_time);
		iv_business_search = (ImageView) findViewById(R.id.iv_business_search);
		arv_business = (AbPullToRefreshView) findViewById(R.id.arv_business);
		ll_businessfinsh = (LinearLayout) findViewById(R.id.ll_businessfinsh);
		//应收应付
		tv_sale_yingfu = (TextView) findViewById(R.id.tv_sale_yingfu);
		// 采购
		tv_buy.setOnClickListener(this);
		// 应收应付
		tv_receivepay.setOnClickListener(this);
		// 销售
		tv_sale.setOnClickListener(this);
		//结算
		tv_sale_yingfu.setOnClickListener(this);
		// 时间赛选
		tv_business_time.setOnClickListener(this);
		// 搜索
		iv_business_search.setOnClickListener(this);
		// 返回
		ll_businessfinsh.setOnClickListener(this);

		// 加载更多
		arv_business.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// If the request fails or its JSON cannot be read, manageleibiao steps page back
				// by one, so the next pull retries the same page.
				page++;
				
				manageleibiao();
			}
		});
		// 刷新
		arv_business.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {

				// Clearing the lists and notifying the adapters before the request removes stale
				// rows at once instead of when the response arrives.
				page = 1;
				clist.clear();
				xList.clear();
				yList.clear();
				bprocurementladpter.notifyDataSetChanged();
				bsaleadspter.notifyDataSetChanged();
				receivepayadspter.notifyDataSetChanged();
				manageleibiao();
			}
		});
	}


	
		@Override
		public void onClick(View v) {
				
			switch (v.getId()) {
			// 采购
			case R.id.tv_buy:
				fragment = AbDialogUtil.showLoadDialog(Business.this, R.drawable.jiazai, "加载中");
				fragment.setCancelable(false);
				// Type 1 rows go to clist, which bprocurementladpter shows.
				i = 1;
				bsale_listview.setAdapter(bprocurementladpter);
				tv_buy.setTextColor(Color.parseColor("#ffffff"));
				tv_buy.setBackgroundResource(R.drawable.b_title_leftselected);
				tv_receivepay.setTextColor(Color.parseColor("#88c24a"));
				tv_receivepay.setBackgroundResource(R.drawable.b_title_center);
				tv_sale.setTextColor(Color.parseColor("#88c24a"));
				tv_sale.setBackgroundResource(R.drawable.b_title_center);

				tv_sale_yingfu.setTextColor(Color.parseColor("#88c24a"));
				tv_sale_yingfu.setBackgroundResource(R.drawable.b_title_right);
				
				// The adapters are not notified here. The list redraws when the response arrives
				// and manageleibiao notifies the adapter that matches i.
				page = 1;
				clist.clear();
				xList.clear();
				yList.clear();
				manageleibiao();
				break;
			// 应收应付
			case R.id.tv_receivepay:
				fragment = AbDialogUtil.showLoadDialog(Business.this, R.drawable.jiazai, "加载中");
				fragment.setCancelable(false);
				// This tab requests type 0, whose rows go to xList, which bsaleadspter shows.
				i = 0;
				bsale_listview.setAdapter(bsaleadspter);
				tv_buy.setTextColor(Color.parseColor("#88c24a"));
				tv_buy.setBackgroundResource(R.drawable.b_title_left);
				tv_receivepay.setTextColor(Color.parseColor("#ffffff"));
				tv_receivepay
						.setBackgroundResource(R.drawable.b_title_centerselected);
				tv_sale.setTextColor(Color.parseColor("#88c24a"));
				tv_sale.setBackgroundResource(R.drawable.b_title_center);

				
				tv_sale_yingfu.setTextColor(Color.parseColor("#88c24a"));
				tv_sale_yingfu.setBackgroundResource(R.drawable.b_title_right);
				page = 1;
				clist.clear();
				xList.clear();
				yList.clear();
				manageleibiao();
				break;
			// 销售
			case R.id.tv_sale:
				fragment = AbDialogUtil.showLoadDialog(Business.this, R.drawable.jiazai, "加载中");
				fragment.setCancelable(false);
				// Type 2 falls into manageleibiao's else branch, so its rows go to yList, which
				// receivepayadspter shows.
				i = 2;
				bsale_listview.setAdapter(receivepayadspter);
				tv_buy.setTextColor(Color.parseColor("#88c24a"));
				tv_buy.setBackgroundResource(R.drawable.b_title_left);
				tv_receivepay.setTextColor(Color.parseColor("#88c24a"));
				tv_receivepay.setBackgroundResource(R.drawable.b_title_center);
				tv_sale.setTextColor(Color.parseColor("#ffffff"));
				tv_sale.setBackgroundResource(R.drawable.b_title_centerselected);
				
				tv_sale_yingfu.setTextColor(Color.parseColor("#88c24a"));
				tv_sale_yingfu.setBackgroundResource(R.drawable.b_title_right);
				
				page = 1;
				clist.clear();
				xList.clear();
				yList.clear();
				manageleibiao();
				break;
			// 结算
			case R.id.tv_sale_yingfu:
				fragment = AbDialogUtil.showLoadDialog(Business.this, R.drawable.jiazai, "加载中");
				fragment.setCancelable(false);
				// Type 3 also lands in the else branch and fills yList. The adapter left on the
				// list is receivepayadspter, which matches that list.
				i = 3;
				bsale_listview.setAdapter(bsaleadspter);
				bsale_listview.setAdapter(receivepayadspter);
				tv_buy.setTextColor(Color.parseColor("#88c24a"));
				tv_buy.setBackgroundResource(R.drawable.b_title_left);
				tv_receivepay.setTextColor(Color.parseColor("#88c24a"));
				tv_receivepay.setBackgroundResource(R.drawable.b_title_center);
				tv_sale.setTextColor(Color.parseColor("#88c24a"));
				tv_sale.setBackgroundResource(R.drawable.b_title_center);
				
				tv_sale_yingfu.setTextColor(Color.parseColor("#ffffff"));
				tv_sale_yingfu.setBackgroundResource(R.drawable.b_title_rightselected);
			
				page = 1;
				clist.clear();
				xList.clear();
				yList.clear();
				manageleibiao();
				break;
			// 开始时间结束时间
			case R.id.tv_business_time:
				// The picker writes its chosen range into tv_business_time, and the search case
				// reads it back from there.
				timePickerShow.timePickerAlertDialog(tv_business_time);
				break;
			// 搜索
			case R.id.iv_business_search:
			// The text is expected as a start and an end in yyyy/MM/dd joined by '-'. Each half is
			// parsed with sdff and stored through sdf. The request type i stays as it is, so the
			// search reloads the current tab.
			if(tv_business_time.getText().toString().length()>1){
				 fragment = AbDialogUtil.showLoadDialog(Business.this, R.drawable.jiazai, "加载中");
				fragment.setCancelable(false);
				String[] ss=tv_business_time.getText().toString().split("-");
				try {
					Date date=sdff.parse(ss[0]);
					time[0]=sdf.format(date);
					Date date2=sdff.parse(ss[1]);
					time[1]=sdf.format(date2);
					page = 1;//页数归一
		    	    clist.clear();
		    	    xList.clear();
		    	    yList.clear();
				manageleibiao();//请求网络
				} catch (ParseException e) {
                  e.printStackTrace();
				}
			}
			break;
			// 返回
			case R.id.ll_businessfinsh:
				finish();
				break;
			default:
				break;
			}
		}
	
		/**
		 * Maps the launch option to the same state a tab click sets: 0 gives type 1, 1 gives type
		 * 0 and 2 gives type 2.
		 */
		private void xuanxiang(int i){
			switch (i) {
			case 0:
				fragment = AbDialogUtil.showLoadDialog(Business.this, R.drawable.jiazai, "加载中");
				fragment.setCancelable(false);
				this.i = 1;
				bsale_listview.setAdapter(bprocurementladpter);
				tv_buy.setTextColor(Color.parseColor("#ffffff"));
				tv_buy.setBackgroundResource(R.drawable.b_title_leftselected);
				tv_receivepay.setTextColor(Color.parseColor("#88c24a"));
				tv_receivepay.setBackgroundResource(R.drawable.b_title_center);
				tv_sale.setTextColor(Color.parseColor("#88c24a"));
				tv_sale.setBackgroundResource(R.drawable.b_title_center);

				tv_sale_yingfu.setTextColor(Color.parseColor("#88c24a"));
				tv_sale_yingfu.setBackgroundResource(R.drawable.b_title_right);
				
				page = 1;
				clist.clear();
				xList.clear();
				yList.clear();
				manageleibiao();
				break;
			//应收
			case 1:
				fragment = AbDialogUtil.showLoadDialog(Business.this, R.drawable.jiazai, "加载中");
				fragment.setCancelable(false);
				this.i = 0;
				bsale_listview.setAdapter(bsaleadspter);
				tv_buy.setTextColor(Color.parseColor("#88c24a"));
				tv_buy.setBackgroundResource(R.drawable.b_title_left);
				tv_receivepay.setTextColor(Color.parseColor("#ffffff"));
				tv_receivepay
						.setBackgroundResource(R.drawable.b_title_centerselected);
				tv_sale.setTextColor(Color.parseColor("#88c24a"));
				tv_sale.setBackgroundResource(R.drawable.b_title_center);

				
				tv_sale_yingfu.setTextColor(Color.parseColor("#88c24a"));
				tv_sale_yingfu.setBackgroundResource(R.drawable.b_title_right);
				page = 1;
				clist.clear();
				xList.clear();
				yList.clear();
				System.out.println("=======33333=========");
				manageleibiao();
				break;
			//销售   应付应收
			case 2:
				fragment = AbDialogUtil.showLoadDialog(Business.this, R.drawable.jiazai, "加载中");
				fragment.setCancelable(false);
				this.i = 2;
				bsale_listview.setAdapter(receivepayadspter);
				tv_buy.setTextColor(Color.parseColor("#88c24a"));
				tv_buy.setBackgroundResource(R.drawable.b_title_left);
				tv_receivepay.setTextColor(Color.parseColor("#88c24a"));
				tv_receivepay.setBackgroundResource(R.drawable.b_title_center);
				tv_sale.setTextColor(Color.parseColor("#ffffff"));
				tv_sale.setBackgroundResource(R.drawable.b_title_centerselected);
				
				tv_sale_yingfu.setTextColor(Color.parseColor("#88c24a"));
				tv_sale_yingfu.setBackgroundResource(R.drawable.b_title_right);
			
				page = 1;
				clist.clear();
				xList.clear();
				yList.clear();
				manageleibiao();
				break;
			default:
				break;
			}
		}
	private void manageleibiao() {
		// The request is built from shared state: time, page, i and the jxcid stored in
		// MyApplication.shared. i is read again when the response arrives, so rows go to the list
		// of the tab that is current at that moment.
		final AbRequestParams params = new AbRequestParams();
		// 请求参数
		// 开始时间
		params.put("startDate", time[0]);
		// 结束时间
		params.put("endDate", time[1]);
		// 编号
		params.put("serviceId", MyApplication.shared
				.getString("jxcid", ""));
		params.put("page", ""+page);
		// 1 采购 0 销售 其他 应收应付
		params.put("type", ""+i);
	Log.i("cjn","startDate=="+time[0]+"endDate=="+time[1]+"serviceId=="+MyApplication.shared
		.getString("jxcid", "")+"type=="+i);
		Request.Post(URL.manage,params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {

				try {
					JSONObject obj = new JSONObject(content);

Log.i("cjn","查看数据"+obj.toString());
					// Any status other than "1" means no rows. On page 1 the empty hint appears,
					// and on later pages a toast says there are no more records. page is not
					// stepped back here.
					if (obj.get("status").toString().equals("1"))// 正常1
					{
						// 有数据提示
						tv_business_wu.setVisibility(View.GONE);

						JSONArray array = obj.getJSONArray("data");
						// org.json's get throws when a key is missing, which sends control to the
						// catch below. Rows added before the bad one stay in the list.
						for (int index = 0; index < array.length(); index++) {
							JSONObject ob = array.getJSONObject(index);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("goodsName", ob.get("goodsName").toString());
							map.put("goodsSn", ob.get("goodsSn").toString());
							map.put("num", ob.get("num").toString());
							map.put("Money", ob.get("Money").toString());
							map.put("zeng", ob.get("zeng").toString());
							map.put("jian", ob.get("jian").toString());
							//采购
							if(i==1){
								System.out.println("=======采购====");
								clist.add(map);
							}else{
								if(i==0){
									System.out.println("=======销售====");
									xList.add(map);
								}else{
									System.out.println("========应收应付=====");
									yList.add(map);
								}
							}
						}

					} else {
						fragment.dismiss();
						// 没有数据
						if (page < 2) {
							fragment.dismiss();
							tv_business_wu.setVisibility(View.VISIBLE);
						} else {
							fragment.dismiss();
							Toast.makeText(Business.this, "没有更多记录了", 2000)
									.show();
						}
					}
					// 刷新列表
					System.out.println("=======dddd===="+i);
					// Only the adapter matching i is notified here. receivepayadspter is notified
					// again below whatever i is.
					if (i == 1) {
						fragment.dismiss();
						bprocurementladpter.notifyDataSetChanged();
					} else {
						if (i == 0) {
							fragment.dismiss();
							System.out.println("=======dddd====");
							bsaleadspter.notifyDataSetChanged();
						} else {
							fragment.dismiss();
							receivepayadspter.notifyDataSetChanged();
						}
					}

					receivepayadspter.notifyDataSetChanged();
					// Both indicators are finished, so whichever gesture started the load stops
					// spinning.
					arv_business.onFooterLoadFinish();
					// 下拉
					arv_business.onHeaderRefreshFinish();
					fragment.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
					// Rolling page back makes the next pull ask for the same page again, and page
					// never drops below 1.
					if (page > 1) {
						page--;
					}
					fragment.dismiss();
					arv_business.onFooterLoadFinish();
					arv_business.onHeaderRefreshFinish();
				}
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Toast.makeText(Business.this, "网络连接超时", 2000).show();
				// The same rollback and indicator cleanup as for a JSON error, after the timeout
				// toast.
				if (page > 1) {
					page--;
				}
				fragment.dismiss();
				arv_business.onFooterLoadFinish();
				arv_business.onHeaderRefreshFinish();
			}
		});
	}
}
