/*
 * Records one scanned goods item as a stock-in or stock-out against a chosen supplier or customer.
 * The mode comes from the shared preference "saomiao": a value of 3 means stock-in, and anything
 * else means stock-out. `initView` sets the labels and the contact `type` (10 or -10), then
 * `gongying` loads the matching contacts into `list1`. `popwin` lists those contacts in a bottom
 * dialog, and picking one stores its `id`. The button then calls `getin` or `getout`, which post
 * the item with quantity "1" and close the screen once the success prompt is confirmed.
 */
package com.obvivio.modular.about.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.app.MyApplication;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.sql.ImportGoods;
import com.obvivio.modular.homepage.adp.GongShangAdp;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImportDetailsActivity extends AbActivity{
	
	LinearLayout 	liner_gong;
	LinearLayout	linersao;
	TextView		tv_leixing;
	TextView 		tv_ruku_gong;
	TextView		tv_ru_gong;
	TextView		tv_importgoodsname;
	TextView		tv_importgoodsno;
	TextView		tv_import_goodsnumber;
	TextView		tv_import_goodsprice;
	LinearLayout	ll_importdetailsfinsh;
	TextView		tv_importdetails;
	TextView		tv_importgoodsxh;
	TextView		tv_importgoodsjh;
	Button	 		bt_importdetails;
	RadioGroup		rg_anniu;
	RadioButton		ruku_zheng;
	RadioButton		ruku_qita;
	ImportGoods		importgoods;
	MyApplication	application;
	TextView		tv_import_goodsbianma;
	/**
	 * Stays 1, so `gongying` only ever requests the first page of contacts.
	 */
	int	page = 1;
	/**
	 * Set in `initView` and read by `gongying`, which is why `onCreate` calls them in that order.
	 */
	int type;
	GongShangAdp myBaseAdapter;
	/**
	 * Stays null until a radio button is checked; `getin` sends it as it is, while `getout` does
	 * not send it.
	 */
	String rukutype;
	/**
	 * An empty value means no contact has been picked yet, so `getin` and `getout` show a prompt
	 * instead of posting.
	 */
	String id = "";
	/**
	 * Filled asynchronously by `gongying` with maps keyed "tv_ruku_gongshang" (name) and "id",
	 * which `popwin` reads back by the same keys.
	 */
	List<Map<String, Object>> list1 = new ArrayList<Map<String,Object>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.importdetails);
		ImmersionBar.Bar(this);
		initView();
		gongying();
	}
	private void initView(){
		tv_leixing = (TextView)findViewById(R.id.tv_leixing);
		linersao = (LinearLayout)findViewById(R.id.linersao);
		application = (MyApplication)abApplication;
		tv_ruku_gong = (TextView)findViewById(R.id.tv_ruku_gong);
		liner_gong = (LinearLayout)findViewById(R.id.liner_gong);
		tv_ru_gong = (TextView)findViewById(R.id.tv_ru_gong);
		tv_importgoodsname = (TextView)findViewById(R.id.tv_importgoodsname);
		tv_importgoodsno = (TextView)findViewById(R.id.tv_importgoodsno);
		tv_import_goodsnumber = (TextView)findViewById(R.id.tv_import_goodsnumber);
		tv_import_goodsprice = (TextView)findViewById(R.id.tv_import_goodsprice);
		bt_importdetails = (Button)findViewById(R.id.bt_importdetails);
		ll_importdetailsfinsh = (LinearLayout)findViewById(R.id.ll_importdetailsfinsh);
		tv_importdetails = (TextView)findViewById(R.id.tv_importdetails);
		tv_importgoodsxh = (TextView)findViewById(R.id.tv_importgoodsxh);
		tv_importgoodsjh =(TextView)findViewById(R.id.tv_importgoodsjh);
		rg_anniu = (RadioGroup)findViewById(R.id.rg_anniu);
		rg_anniu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The radio button fields are assigned further down in `initView` and are read
				// only when this callback runs; `ruku_zheng` maps to "1" and `ruku_qita` to "0".
				if (ruku_zheng.getId() == checkedId) {
					rukutype = "1";
				}
				if (ruku_qita.getId() == checkedId) {
					rukutype = "0";
				}
			}
		});
		ruku_qita = (RadioButton)findViewById(R.id.ruku_qita);
		ruku_zheng = (RadioButton)findViewById(R.id.ruku_zheng);
		bt_importdetails.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Repeats the mode check from `initView` at click time to choose between the
				// stock-in and stock-out endpoints.
				if (MyApplication.shared.getInt("saomiao", 0) == 3) {	
				getin();
				}else {
					getout();
				}
			}
		});
		ll_importdetailsfinsh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Bundle extras = new Bundle();
		// The launching Intent must carry an `ImportGoods` under "key"; without extras,
		// `getExtras()` returns null and this line throws.
		importgoods = (ImportGoods)getIntent().getExtras().getSerializable("key");
		// Stock-in shows the type selector and keeps the supplier labels. Stock-out hides the
		// selector, relabels the row for customers and uses contact type -10.
		if (MyApplication.shared.getInt("saomiao", 0) == 3 ) {
			tv_importdetails.setText("扫描入库");
			linersao.setVisibility(View.VISIBLE);
			type = 10;
		}else {
			tv_importdetails.setText("扫描出库");
			linersao.setVisibility(View.GONE);
			tv_ruku_gong.setText("客户：");
			tv_ru_gong.setText("请选择客户");
			type = -10;
		}
		tv_importgoodsname.setText(importgoods.getGoodsname());
		tv_importgoodsno.setText(importgoods.getGoodsbianma());
		tv_import_goodsnumber.setText(importgoods.getGoodsnumber());
		tv_import_goodsprice.setText(importgoods.getGoodsplice());
		tv_importgoodsxh. setText(importgoods.getGoodsxh());
		tv_importgoodsjh. setText(importgoods.getGoodsjh());
		liner_gong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popwin();
			}
		});
	}
	private void popwin(){
		// The dialog is shown before its window content is set, and the custom list layout then
		// replaces the dialog's content.
		AlertDialog dialog = new AlertDialog.Builder(ImportDetailsActivity.this).create();
    	dialog.show();
    	 Window dialogWindow = dialog.getWindow();
    	 WindowManager.LayoutParams lp = dialogWindow.getAttributes();  
    	 dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
    	 dialogWindow.setAttributes(lp);
	    	dialogWindow.setContentView(R.layout.upload_type_listview); 
	    	ListView tv_upload_artificial = (ListView)dialogWindow.findViewById(R.id.lv_upolad);
	    	// A new adapter over `list1` is built each time the dialog opens, so it lists whatever
	    	// `gongying` has added so far.
	    	myBaseAdapter = new GongShangAdp(getApplicationContext(), list1);
	    	tv_upload_artificial.setAdapter(myBaseAdapter);
	    	tv_upload_artificial.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position, long rowId) {
					// The picked contact's name is shown on the row, and its id is kept as `buId`
					// for the submit request.
					tv_ru_gong.setText(list1.get(position).get("tv_ruku_gongshang").toString());
					id = list1.get(position).get("id").toString();
					dialog.dismiss();
				}
			});
	}
	 private void getin(){
		 if (id.length()<1) {
			 new Promptdiaog(ImportDetailsActivity.this, "请选择供应商").show();
		}else {
			AbRequestParams params = new AbRequestParams();
			params.put("uid",MyApplication.shared.getString("jxcid", ""));
			params.put("username", MyApplication.shared.getString("jxcname", ""));
			params.put("number", importgoods.getGoodsbianma());
			params.put("buId", id);
			// Each submission records a quantity of exactly one unit.
			params.put("many", "1");
			params.put("price", importgoods.getGoodsplice());
			params.put("type",rukutype);
			Request.Post(URL.getin, params, new AbStringHttpResponseListener() {
				
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						JSONObject json = new JSONObject(content);
						// On status "1", confirming the server message closes the screen. Any
						// other status only shows the message and leaves the screen open for
						// another try.
						if (json.get("status").toString().equals("1")) {
							Promptdiaog	dialog = new Promptdiaog(ImportDetailsActivity.this, json.get("message").toString());
							dialog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
								
								@Override
								public void onYesClick() {
									finish();
								}
								
								@Override
								public void onCancel() {
									
								}
							});
							dialog.show();
						}else {
							new Promptdiaog(ImportDetailsActivity.this, json.get("message").toString()).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onStart() {}
				
				@Override
				public void onFinish() {}
				
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					Toast.makeText(ImportDetailsActivity.this, "网络连接超时请重试", 2000).show();
				}
			});
		}
	}
	/**
	 * Follows the same flow as `getin` but posts to the stock-out endpoint and sends no `type`.
	 */
	private void getout(){
		 if (id.length()<1) {
			 new Promptdiaog(ImportDetailsActivity.this, "请选择客户").show();
		 }else {
			 
		AbRequestParams params = new AbRequestParams();
		params.put("uid",MyApplication.shared.getString("jxcid", ""));
		params.put("username", MyApplication.shared.getString("jxcname", ""));
		params.put("number", importgoods.getGoodsbianma());
		params.put("buId", id);
		params.put("many", "1");
		params.put("price", importgoods.getGoodsplice());
		Request.Post(URL.getout, params, new AbStringHttpResponseListener() {
			
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject json = new JSONObject(content);
					if (json.get("status").toString().equals("1")) {
						Promptdiaog	dialog = new Promptdiaog(ImportDetailsActivity.this, json.get("message").toString());
						dialog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
							
							@Override
							public void onYesClick() {
								finish();
							}
								
								@Override
								public void onCancel() {
									
								}
							});
						dialog.show();
					}else {
						new Promptdiaog(ImportDetailsActivity.this, json.get("message").toString()).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onStart() {}
			
			@Override
			public void onFinish() {}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				Toast.makeText(ImportDetailsActivity.this, "网络连接超时", 2000).show();
			}
		});
		 }
	 }
	 
	 private void gongying(){
			// Clears the list before requesting, because the success path only appends.
			list1.clear();
			AbRequestParams params = new AbRequestParams();
			params.put("userno", MyApplication.shared.getString("jxcid", ""));
			params.put("type", type);
			params.put("page", page+"");
			Request.Post(URL.contact, params, new AbStringHttpResponseListener() {
				
				@Override
				public void onStart() {}
				
				@Override
				public void onSuccess(int statusCode, String content) {
					try {
						JSONObject jj = new JSONObject(content);
						System.out.println("");
						if (jj.get("status").toString().equals("1")) {
							// Parsing is skipped when the text form of "data" is 4 characters or
							// fewer; for example, an empty array "[]" has length 2.
							if (jj.get("data").toString().length()>4) {
								JSONArray ja = jj.getJSONArray("data");
								for (int i = 0; i < ja.length(); i++) {
									Map<String, Object>bl = new HashMap<String, Object>();
									JSONObject j = ja.getJSONObject(i);
									bl.put("tv_ruku_gongshang", j.get("name"));
									bl.put("id", j.get("id"));
									list1.add(bl);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				
				@Override
				public void onFinish() {
					
				}
				
				@Override
				public void onFailure(int statusCode, String content, Throwable error) {
					Toast.makeText(ImportDetailsActivity.this, "网络连接超时", 2000).show();
				}
			});
		}
}
