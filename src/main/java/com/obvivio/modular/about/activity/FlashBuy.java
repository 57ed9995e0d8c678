/*
 * Shows a paged list of flash-sale goods fetched from the server and opens a details screen for
 * the tapped item. The list `mList` is shared with `FlashbuyAdapter`, so `getrushbuy` appends
 * parsed rows to it and then notifies the adapter. Pulling the header clears the list and reloads
 * page 1, while pulling the footer advances `page` and loads the next ten rows. Each request's
 * callbacks close both pull indicators, and a failed request rolls `page` back so the same page
 * can be asked for again. Tapping a row passes its goods id, sale-plan id and prices on, then
 * closes this screen.
 */
package com.obvivio.modular.about.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.FlashbuyAdapter;
import com.obvivio.modular.kapoor.activity.FbProduct_details;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlashBuy extends AbActivity{
	
	private AbTitleBar abTitleBar = null;
	private ListView listView;
	LinearLayout		ll_flashfinsh;
	/**
	 * The adapter holds this same list instance, so rows are added and removed in place and
	 * followed by `notifyDataSetChanged`; assigning a new list would leave the adapter showing the
	 * old one.
	 */
	List<Map<String, Object>> mList; 
    private String success;
	FlashbuyAdapter		flashbuyadspter;
    AbPullToRefreshView	afv_integeral;
    TextView			 tv_ivtegeral_mall;
    /**
     * One-based number of the last page requested; the footer listener raises it before the
     * request, and the failure paths lower it again.
     */
    int page = 1;
    View view;
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.flash_buy);
		ImmersionBar.Bar(this);
		
		init();
		// `init()` must run first because it assigns `listView`, which the adapter is set on next;
		// the listeners it registers only read `mList` when they fire.
		mList = new ArrayList<Map<String, Object>>();
		flashbuyadspter = new FlashbuyAdapter(this, mList);
		listView.setAdapter(flashbuyadspter);
		getrushbuy(page+"");
	}
    private void limitTime(){
    	AbRequestParams params = new AbRequestParams();
		params.put("tel", ShareUtils.isGetPhoneId(FlashBuy.this));
    	Request.Post("http://tt.shop.example:8088/Panduan/panduan.ashx", params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject jsonobject = new JSONObject(content);
					JSONObject data = jsonobject.getJSONObject("panduan");
					success = data.getString("success");
					System.out.println("抢购过了吗"+success);
				} catch (JSONException e) {
					e.printStackTrace();
				}	
			}
			
			@Override
			public void onStart() {
				
			}
			
			@Override
			public void onFinish() {
				
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				 Toast.makeText(FlashBuy.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			}
		});
     }
    
    private void init(){
    	listView = (ListView) findViewById(R.id.pb_listview);
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
                Intent intent = new Intent(FlashBuy.this, FbProduct_details.class);
                Bundle bundle = new Bundle();
				// These keys are filled by `getrushbuy`, where "planPrice" holds the price with a
				// ￥ prefix and "fbprice" holds the raw value; for a server planPrice of 99 the
				// details screen gets "￥99" and "99".
				bundle.putString("id", mList.get(position).get("goodsid").toString());
				bundle.putString("planPrice", mList.get(position).get("planPrice").toString());
				bundle.putString("salePlanId", mList.get(position).get("salePlanId").toString());
				bundle.putString("fbprice", mList.get(position).get("fbprice").toString());
				bundle.putString("jifen", "0");
				bundle.putString("qiang", "0");
                intent.putExtras(bundle);
                startActivity(intent);
                // Closing this screen means that backing out of the details screen does not return
                // to this list.
                finish();
			}
		});
    	ll_flashfinsh = (LinearLayout)findViewById(R.id.ll_flashfinsh);
    	ll_flashfinsh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				System.gc();
			}
		});
    	tv_ivtegeral_mall = (TextView)findViewById(R.id.tv_ivtegeral_mall);
    	
    	afv_integeral = (AbPullToRefreshView) findViewById(R.id.afv_integeral);
    	afv_integeral.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {				
				// The old rows are removed and the adapter is notified before the reload, because
				// `getrushbuy` only appends and would otherwise add page 1 after the stale rows.
				mList.clear();
				flashbuyadspter.notifyDataSetChanged();
				page = 1;
				getrushbuy(page+"");
			}
		});
    	afv_integeral.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// The page is advanced before the request; if the request fails, the callbacks
				// move it back.
				page = page + 1;
				getrushbuy(page+"");
			}
		});
    	
    }
    
    /**
     * `page1` is the page number captured as text at call time, so the callbacks can tell whether
     * `page` still refers to this request.
     */
    private void getrushbuy(String page1){
    	AbRequestParams params = new AbRequestParams();
    	params.put("page", page1);
    	params.put("limit", 10);
    	Request.Post(URL.getrushbuy, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				Log.i("getrushbuy", content.toString());
				try {
					JSONObject jsonobject = new JSONObject(content);
					
					// Status "1" means rows came back. With any other status, page 1 shows the
					// empty-state text, while a later page only shows a toast.
					if (jsonobject.get("status").toString().equals("1")) {
						afv_integeral.setVisibility(View.VISIBLE);
						tv_ivtegeral_mall.setVisibility(View.GONE);
						Map<String, Object> bl = new HashMap<String,Object>();
						JSONArray array = jsonobject.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							JSONObject object = array.getJSONObject(i);
							// A fresh map per item keeps rows from sharing one map; the map
							// created before the loop is never added.
							bl = new HashMap<String, Object>();
							// The server sends a relative image path, which is prefixed with the
							// host here.
							bl.put("pb_iv_good1", "http://www.shop.example/"+object.get("goodsImg"));
							bl.put("shopname", object.get("goodsName"));
							bl.put("planPrice", "￥"+object.get("planPrice"));
							bl.put("pb_pricen", "￥"+object.get("marketPrice"));
							bl.put("shoptime", object.get("createTime"));
							bl.put("beginDate", object.get("beginDate"));
							bl.put("endDate", object.get("endDate"));
							bl.put("goodsid", object.get("goodsId"));
							bl.put("salePlanId", object.get("salePlanId"));
							bl.put("fbprice", object.get("planPrice"));
							mList.add(bl);
						}
						flashbuyadspter.notifyDataSetChanged();
						afv_integeral.onFooterLoadFinish();
						afv_integeral.onHeaderRefreshFinish();
					}else {
						if (Integer.parseInt(page1)>1) {
							Toast.makeText(FlashBuy.this, "已经加载完全部了", Toast.LENGTH_SHORT).show();
						}else {
							tv_ivtegeral_mall.setVisibility(View.VISIBLE);
						}
						
					}
					// Both indicators are closed whichever gesture started the load, since it is
					// not recorded which one did.
					afv_integeral.onFooterLoadFinish();
					afv_integeral.onHeaderRefreshFinish();
				} catch (JSONException e) {
					e.printStackTrace();
					// Example: the footer moves `page` to 3 and the "3" request fails, so `page`
					// returns to 2 and the next footer pull asks for 3 again. If a header refresh
					// has already reset `page` to 1, nothing changes.
					if (page == Integer.parseInt(page1) && page > 1) page--;
					afv_integeral.onFooterLoadFinish();
					afv_integeral.onHeaderRefreshFinish();
					Toast.makeText(FlashBuy.this, "数据加载失败请重试", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onStart() {}
			
			@Override
			public void onFinish() {}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Same rollback as for a parse error: the page is lowered only when it still
				// matches this request and is above 1.
				if (page == Integer.parseInt(page1) && page > 1) page--;
				afv_integeral.onFooterLoadFinish();
				afv_integeral.onHeaderRefreshFinish();
				Toast.makeText(FlashBuy.this, "网络连接超时请重试", Toast.LENGTH_LONG).show();
			}
		});
    }
	
	private void pb_listview(){
	    for (int i = 0; i < 10; i++) {
				Map<String, Object> bl = new HashMap<String,Object>();
				bl.put("shopname", "江雁JP85H3-1118010-WWF锡柴6DL2-33/35/37E3F");
				bl.put("shopprice", "￥499");
				bl.put("shoptime", "2016.08.23-2016.12.23有效");
				mList.add(bl);
			}
			flashbuyadspter.notifyDataSetChanged();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// `init` runs again here, finding the views and setting their listeners anew. After a
		// restart, `onRestart` is followed by `onResume`, so it runs twice.
		init();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		init();
	}
}
