/*
 * Builds the points mall category screen. onCreate shows a loading dialog that cannot be
 * cancelled, wires the views, then sends three separate requests: banner slides, the user's point
 * score and the category list. Banner replies fill list and one ImageView per slide, and a slide
 * tap reads that entry's type to open a web page or a product page. Category replies are appended
 * to SPList and fill five fixed tiles, of which only the first opens IntegralMall with its catId.
 * The score is requested again in onResume, and only the category request dismisses the dialog.
 */
package com.obvivio.modular.about.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDialogUtil;
import com.ab.view.sliding.AbSlidingPlayView;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.kapoor.activity.Product_details;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.New_WebView;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralMallfenlei extends AbActivity {
	RelativeLayout integral_mallfenlei_fanhui;//返回
	TextView integral_mallfenlei_myjifen_text;//我的积分
	RelativeLayout integral_mallfenlei_myjifen_rl;//积分明细
	RelativeLayout imf_zengyaqi_rl;//增压器(左)
	TextView imf_zengyaqi_tv;//增压器名称(左)
	ImageView imf_zengyaqi_iv;//增压器图片(左)
	RelativeLayout imf_jiyou_rl;//机油(中)
	TextView imf_jiyou_tv;//机油名称(中)
	ImageView imf_jiyou_iv;//机油图片(中)
	LinearLayout imf_ranyoups_ll;//燃油泵(中)
	TextView imf_ranyoups_tv;//燃油泵名称(中)
	ImageView imf_ranyoups_iv;//燃油泵图片(中)
	RelativeLayout imf_peijian_rl;//配件(右)
	TextView imf_peijian_tv;//配件名称(右)
	ImageView imf_peijian_iv;//配件图片(右)
	RelativeLayout imf_help_rl;//服务(右)
	TextView imf_help_tv;//服务名称(右)
	ImageView imf_help_iv;//服务图片(右)
	
	
	/**
	 * Slideshow whose child views are added in banner(), one per banner entry, in the same order
	 * as list.
	 */
	AbSlidingPlayView mSlidingPlayView = null;
	ImageView[] iv;
	/**
	 * Banner entries with keys "title", "url" and "type"; the slideshow click position indexes
	 * straight into this list, so its order must match the order the slides were added.
	 */
	List<Map<String, String>> list =new ArrayList<Map<String,String>>();
	
	Button exchange;
	
	String url,title,type;
	
	/**
	 * Category entries with keys "catId", "catName" and "imgUrl", kept in server order; entries 0
	 * to 4 feed the five tiles, and entry 0 also supplies the id for the first tile's click.
	 * Entries are only ever appended.
	 */
	List<Map<String, String>> SPList =new ArrayList<Map<String,String>>();
	
	//网络加载圈
	private AbLoadDialogFragment fragment;
	AbImageLoader abImageLoader ;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setAbContentView(R.layout.integral_mallfenlei);
		ImmersionBar.Bar(this);
		// The dialog cannot be cancelled, so it stays until jifenData's callbacks dismiss it; the
		// banner and score requests never touch it.
		fragment = AbDialogUtil.showLoadDialog(this,
				R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		// Views are looked up and listeners set before any request goes out, because every
		// response callback writes into these views.
		initView();
		banner();
		MyJiFen();
		jifenData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so on first display the score is requested
		// twice; later it refreshes the score each time the screen comes back to the front, for
		// example after returning from IntegralMall.
		MyJiFen();
	}
	
	public void initView(){
		abImageLoader = AbImageLoader.getInstance(this);
		//增压器
		imf_zengyaqi_rl = (RelativeLayout)findViewById(R.id.imf_zengyaqi_rl);
		imf_zengyaqi_tv = (TextView)findViewById(R.id.imf_zengyaqi_tv);
		imf_zengyaqi_iv = (ImageView)findViewById(R.id.imf_zengyaqi_iv);
		imf_zengyaqi_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap before the category list has arrived does nothing, instead of failing on
				// get(0).
				if (SPList.isEmpty()) {
					return;
				}
				Intent intent = new Intent(IntegralMallfenlei.this, IntegralMall.class);
				intent.putExtra("catId", SPList.get(0).get("catId"));
				startActivity(intent);
			}
		});
		//机油
		imf_jiyou_rl = (RelativeLayout)findViewById(R.id.imf_jiyou_rl);
		imf_jiyou_tv = (TextView)findViewById(R.id.imf_jiyou_tv);
		imf_jiyou_iv = (ImageView)findViewById(R.id.imf_jiyou_iv);
		imf_jiyou_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		//燃油泵
		imf_ranyoups_ll = (LinearLayout)findViewById(R.id.imf_ranyoups_ll);
		imf_ranyoups_tv = (TextView)findViewById(R.id.imf_ranyoups_tv);
		imf_ranyoups_iv = (ImageView)findViewById(R.id.imf_ranyoups_iv);
		imf_ranyoups_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		//配件
		imf_peijian_rl = (RelativeLayout)findViewById(R.id.imf_peijian_rl);
		imf_peijian_tv = (TextView)findViewById(R.id.imf_peijian_tv);
		imf_peijian_iv = (ImageView)findViewById(R.id.imf_peijian_iv);
		imf_peijian_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		//服务
		imf_help_rl = (RelativeLayout)findViewById(R.id.imf_help_rl);
		imf_help_tv = (TextView)findViewById(R.id.imf_help_tv);
		imf_help_iv = (ImageView)findViewById(R.id.imf_help_iv);
		imf_help_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		// 我的积分
		integral_mallfenlei_myjifen_text = (TextView)findViewById(R.id.integral_mallfenlei_myjifen_text);
		// 积分明细
		integral_mallfenlei_myjifen_rl = (RelativeLayout)findViewById(R.id.integral_mallfenlei_myjifen_rl);
		integral_mallfenlei_myjifen_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// 返回
		integral_mallfenlei_fanhui = (RelativeLayout)findViewById(R.id.integral_mallfenlei_fanhui);
		integral_mallfenlei_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntegralMallfenlei.this.finish();
				System.gc();
			}
		});
		
		// 搜索
		exchange = (Button) findViewById(R.id.imf_bt_search);
		exchange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// 轮播图
		mSlidingPlayView =  (AbSlidingPlayView) findViewById(R.id.integerl_mallfenl_lun);
		mSlidingPlayView.setNavPageResources(R.drawable.home_bann_true, R.drawable.home_bann_false);
		mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER);
		mSlidingPlayView.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
			
			@Override
			public void onClick(int position) {
				String itemType ="";
				// The entry at the tapped position decides the target: "0" opens New_WebView with
				// the entry's title and url, "1" opens Product_details, and any other value does
				// nothing. For example, type "1" with url "57" opens product 57.
				itemType = list.get(position).get("type").toString().trim();
				if (itemType.equals("0")) {
					Intent mIntent = new Intent(IntegralMallfenlei.this,
							New_WebView.class);
					mIntent.putExtra("title", list.get(position).get("title")
							.toString().trim());
					Log.i("cjn", list.get(position).get("url")
							.toString());
					mIntent.putExtra("url", list.get(position).get("url")
							.toString().trim());
					startActivity(mIntent);
				}
				if (itemType.equals("1")) {
					Intent mIntent = new Intent(IntegralMallfenlei.this,
							Product_details.class);
					Bundle bd = new Bundle();
					// For type "1" the "url" field carries the product id, passed as "id" together
					// with a fixed "jifen" of "0".
					bd.putString("id", list.get(position).get("url")
							.toString().trim());
					bd.putString("jifen", "0");
					mIntent.putExtras(bd);
					startActivity(mIntent);
				}
			}
		});
		
	}
	/*
	 * 积分分类信息
	 */
	public void jifenView(){
		// Needs at least five entries in SPList: entry i fills tile i in the fixed order zengyaqi,
		// jiyou, ranyoups, peijian, help. With fewer entries, get throws IndexOutOfBoundsException
		// part way through. Entries past the fifth are not shown.
		imf_zengyaqi_tv.setText(SPList.get(0).get("catName"));
		abImageLoader.display(imf_zengyaqi_iv, SPList.get(0).get("imgUrl").toString(),R.drawable.image_empty);
		imf_jiyou_tv.setText(SPList.get(1).get("catName"));
		abImageLoader.display(imf_jiyou_iv, SPList.get(1).get("imgUrl").toString(),R.drawable.image_empty);
		imf_ranyoups_tv.setText(SPList.get(2).get("catName"));
		abImageLoader.display(imf_ranyoups_iv, SPList.get(2).get("imgUrl").toString(),R.drawable.image_empty);
		imf_peijian_tv.setText(SPList.get(3).get("catName"));
		abImageLoader.display(imf_peijian_iv, SPList.get(3).get("imgUrl").toString(),R.drawable.image_empty);
		imf_help_tv.setText(SPList.get(4).get("catName"));
		abImageLoader.display(imf_help_iv, SPList.get(4).get("imgUrl").toString(),R.drawable.image_empty);
	}
	/*
	 * 加载积分商城分类
	 */
	public void jifenData(){
		AbRequestParams params = new AbRequestParams();
		// Posts with no parameters; the reply is expected to carry "type" and a "data" array of
		// categories.
		Request.Post(URL.SPfenlei, null, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject mJsonObject = new JSONObject(content);
					// Only a reply whose "type" is "scoreList" is parsed. Any other type leaves
					// SPList empty, so the first tile stays inert, but the dialog is still
					// dismissed below. A missing "type" key throws JSONException instead.
					if (mJsonObject.get("type").toString().equals("scoreList")) {
						JSONArray mJsonArray = mJsonObject.getJSONArray("data");
						for (int i = 0; i < mJsonArray.length(); i++) {
							JSONObject temp = mJsonArray.getJSONObject(i);
							Map<String, String> item = new HashMap<String, String>();
							// optString stores "" for a missing key, so every map holds all three
							// keys.
							item.put("catId", temp.optString("catId"));
							item.put("catName", temp.optString("catName"));
							item.put("imgUrl", temp.optString("imgUrl"));
							
							SPList.add(item);
							 Log.i("cjn",SPList.get(i).get("imgUrl").toString());
							 Log.i("cjn",SPList.size()+"");
						}
						// Tiles are filled once, after the whole array is parsed.
						jifenView();
						
					}
					// Dismissed here on success; onFinish also calls dismiss, and a JSONException
					// skips this line.
					fragment.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				fragment.dismiss();
				Toast.makeText(IntegralMallfenlei.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onFinish() {
				fragment.dismiss();
			}
		});
	}
	/**
	 * 轮播图
	 */
	private void banner(){
		AbRequestParams params = new AbRequestParams();
		params.put("position", 3);
		Request.Post(URL.banner, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				
			}
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Toast.makeText(IntegralMallfenlei.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFinish() {
				
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					// get throws JSONException when "data" is absent, so that case goes to the
					// catch and no slides are added; a present key never yields null here.
					if (jsonObject.get("data")!=null) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						// One slot per entry. Slot i ends up holding the view built below, which
						// fills the slideshow and is stretched with FIT_XY. Entry i of list is
						// added in the same pass, so slide position and list index agree.
						iv = new ImageView[jsonArray.length()];
						for (int i = 0; i < jsonArray.length(); i++) {
							iv[i] = new ImageView(IntegralMallfenlei.this);
							ImageView iv = new ImageView(IntegralMallfenlei.this);
							iv.setLayoutParams(new ViewGroup.LayoutParams(
									ViewGroup.LayoutParams.MATCH_PARENT,
									ViewGroup.LayoutParams.MATCH_PARENT));
							iv.setScaleType(ImageView.ScaleType.FIT_XY);
							IntegralMallfenlei.this.iv[i] = iv;
							JSONObject temp = jsonArray.getJSONObject(i);
							Map<String, String> item = new HashMap<String, String>();
							item.put("title", temp.optString("title"));
							item.put("url", temp.optString("url"));
							item.put("type", temp.optString("type"));
							list.add(item);
							// The image address is a fixed prefix plus the entry's "img" value.
							// Because get throws when "img" is missing, the loop stops there:
							// earlier slides are already added, and startPlay is never reached.
							AbImageLoader.getInstance(IntegralMallfenlei.this).display(IntegralMallfenlei.this.iv[i],
									"http://www.shop.example/"+temp.get("img"), R.drawable.image_empty);
							mSlidingPlayView.addView(IntegralMallfenlei.this.iv[i]);
						}
						// Playback starts only after every slide has been added.
						mSlidingPlayView.startPlay();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 我的积分
	 */
	public void MyJiFen(){
		AbRequestParams params = new AbRequestParams();
		// The user id comes from stored preferences; when none is stored, an empty uid is sent.
		params.put("uid", MyApplication.shared.getString("userid", ""));
		Request.Post(URL.myjifen, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				
			}
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				Toast.makeText(IntegralMallfenlei.this, "网络连接超时", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFinish() {
				
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					JSONObject jsonObject = new JSONObject(content);
					// Only status "1" changes the display; any other status leaves the text as it
					// was.
					if (jsonObject.get("status").toString().equals("1")) {
						JSONObject temp = jsonObject.optJSONObject("data");
						
						// A missing, empty or "null" data object shows "0" and leaves the stored
						// "userjifen" value untouched.
						if (temp == null || temp.toString().trim().equals("")||
								temp.toString().trim().equals("null")) {
							integral_mallfenlei_myjifen_text.setText("0");
						}else {
							// The score is stored under "userjifen" and then read back, so the
							// displayed text is the stored value.
							MyApplication.editor.putString("userjifen", temp.optString("userScore"));
							MyApplication.editor.commit();
							integral_mallfenlei_myjifen_text.setText(MyApplication.shared.getString("userjifen", ""));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
}
