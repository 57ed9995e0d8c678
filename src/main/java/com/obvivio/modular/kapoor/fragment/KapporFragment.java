/*
 * Drives a product mall screen: a server-loaded banner carousel, a two-page category grid in a
 * ViewPager, a search box, and a paged product grid with pull-to-refresh. onCreateView shows a
 * non-cancellable load dialog, wires the views in init and builds the category pages in showHome.
 * onViewCreated then requests the banner, the first page of category "340" and a set of category
 * ids. All product responses append to mList, which backs the grid adapter. The fields pase,
 * listMode and listRequest decide which request a refresh repeats, which page it asks for, and
 * whether a late response is still wanted.
 */
package com.obvivio.modular.kapoor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.sliding.AbSlidingPlayView;
import com.obvivio.adapter.HomeGdViewPagerAdapter;
import com.obvivio.adapter.HomeGridviewAdapter;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.FlashBuy;
import com.obvivio.modular.about.activity.IntegralMallfenlei;
import com.obvivio.modular.about.activity.MessageActivity;
import com.obvivio.modular.about.activity.ShoppingCartActivity;
import com.obvivio.modular.kapoor.activity.Product_details;
import com.obvivio.modular.kapoor.adp.KapporAdp;
import com.obvivio.view.MyGridView;
import com.obvivio.view.MyScrollView;
import com.obvivio.view.MyScrollView.OnScrollListener;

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

/**
 * 卡博士  
 */

public class KapporFragment extends AbFragment implements OnClickListener, OnScrollListener {
	//商城页面options
	String catid1;
	/**
	 * Category id sent as "catid2" in every category listing request; starts as "340" and is
	 * replaced when a category tile is tapped.
	 */
	String catid2;
	String parentid;
	
	//首页轮播图
	AbSlidingPlayView ap_cardstepzon_lunbo;
	AbPullToRefreshView arv_karpor;
	/**
	 * Tile data (name and drawable id) for the category grid; both ViewPager pages are built from
	 * this same list.
	 */
	List<Map<String, Object>> gvList ;
	List<Map<String, Object>> gvList2;
	/**
	 * One ImageView per banner entry, rebuilt on each banner response.
	 */
	ImageView [] iv;
	MyGridView appPage;	MyGridView appPage2;	private ArrayList<GridView> array;
	private HomeGdViewPagerAdapter adapter;
	AbImageLoader abImageLoader;
	private AbLoadDialogFragment fragment;
	private String shopname;
	/**
	 * Current 1-based page number sent as "page". A footer pull increments it, a header refresh or
	 * a new query resets it to 1, and a failed later page decrements it again.
	 */
	int pase=1;
	/**
	 * The first three entries are overwritten by goodslist() with the parentId and catId of the
	 * first three returned categories; catid2id keeps five empty strings.
	 */
	String []parentidid=null;
	String[] catid1id = null;
	String[] catid2id = null;
	 TextView[] yiname ;
	 ImageView[] imyi;
	RelativeLayout[] rl;
	RelativeLayout[] rly;
     /**
      * 1 means the grid shows a category listing, 2 means it shows search results; the
      * pull-to-refresh listeners use it to pick which request to repeat.
      */
     int listMode=1;
     /**
      * Request generation counter. Every page-1 request increments it, and each response compares
      * its captured value with the current one. Example: a category tap sends req=1, then a search
      * sends req=2, and the category response arriving later sees 1 != 2 and is dropped.
      */
     int listRequest=0;
     /**
      * Trimmed text of the search box, captured only when a search starts, so later pages reuse it
      * even if the box is edited.
      */
     String searchKey="";
     //搜索
     TextView tv_cardstepzone_xiaoxi;	ImageView iv_cardstepzone_sousuo;	EditText et_cardstepzone_srss;
     /**
      * Banner metadata (title, url, type) filled in the same loop that creates the banner views,
      * so a banner click position indexes the matching entry.
      */
     List<Map<String, String>> list=new ArrayList<Map<String,String>>();
     private ViewPager viewPager;
	private ImageView iv_home_yuanhui;
	private ImageView iv_home_yuan;	
	ImageView iv_selected_img;		
	private Handler mHandler;
	private int searchLayoutTop;
	ImageView iv_shoppingcar  ;
	MyScrollView ms_karpor;
	/**
	 * ll_karpor_quyu is moved between ll_karporr_quyu (in the scrolling content) and ll_karpor_xh
	 * by onScroll.
	 */
	LinearLayout ll_karpor_xh,ll_karpor_top,ll_karpor_quyu,ll_karporr_quyu;
	View view;
	KapporAdp kappor;
	GridView gv_cardstepzone;
	/**
	 * Product rows backing KapporAdp, with keys goodid, name, price, url, goodsSn, goodsPart and
	 * issale; the grid click handler indexes it by position.
	 */
	List<Map<String, Object>> mList  ;
	/**
	 * Empty-state text, shown only when the first page of a listing or search returns no items.
	 */
	TextView tv_karpor_wu;//<!--无橱窗等-->
	TextView tv_quyugoods;
	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to the container, which hands back the returned view itself.
		view = inflater.inflate(R.layout.fragment_karpor, null,false);
		
        //显示不可取消的加载对话框
        fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
        // The dialog stays up until a banner or listing response (or failure) dismisses it.
        fragment.setCancelable(false);;
        
        // init must run before showHome, because showHome sets its adapter on the viewPager that
        // init looks up.
        init();
        showHome();
        
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The network requests start here, after every view reference has been assigned.
		banner();
		// Matches the first tile of the category grid, so the initial listing and its heading
		// agree with what a tap on tile 0 would show.
		catid2="340";
		tv_quyugoods.setText("卡博士");
		shangpinleibiao();
		goodslist();
	}
	@SuppressWarnings("deprecation")
	private void init(){
		//		//获取用户身份
		shopname=ShareUtils.isGetUserShenfen(getActivity());
		
		gvList = new ArrayList<Map<String, Object>>();	gvList2 = new ArrayList<Map<String, Object>>();
		
		iv_home_yuanhui=(ImageView)view.findViewById(R.id.iv_home_yuanhui);			iv_home_yuan=(ImageView)view.findViewById(R.id.iv_home_yuan);
		iv_selected_img=(ImageView)view.findViewById(R.id.iv_selected_img);			iv_shoppingcar=(ImageView)view.findViewById(R.id.iv_cardstepzone_shopcar);	
		tv_quyugoods=(TextView)view.findViewById(R.id.tv_quyugoods);	
		abImageLoader=AbImageLoader.getInstance(getActivity());
		
		ms_karpor=(MyScrollView)view.findViewById(R.id.ms_karpor);		ms_karpor.smoothScrollTo(0, 0);
		yiname=new TextView[3];	imyi=new ImageView[3];
		ms_karpor.setOnScrollListener(this);
		rl=new RelativeLayout[3];
		// rly has five slots to match catid2id.
		rly= new RelativeLayout[5];
		
		parentidid=new String[3];
	    catid1id=new  String[3];
		for(int i=0;i<3;i++){
			parentidid[i]="";
			catid1id[i]="";
		}
		catid2id=new  String[5];
		for(int i=0;i<5;i++){
			catid2id[i]="";
		}
		//无商品等
		tv_karpor_wu=(TextView)view.findViewById(R.id.tv_karpor_wu);
		//轮播	搜索
		tv_cardstepzone_xiaoxi=(TextView)view.findViewById(R.id.tv_cardstepzone_xiaoxi);	et_cardstepzone_srss=(EditText)view.findViewById(R.id.et_cardstepzone_srss);	
		iv_cardstepzone_sousuo=(ImageView)view.findViewById(R.id.iv_cardstepzone_sousuo);
		ap_cardstepzon_lunbo=(AbSlidingPlayView)view.findViewById(R.id.ap_cardstepzon_lunbo);
		ap_cardstepzon_lunbo.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
			
			@Override
			public void onClick(int position) {
				// Type "0" opens the flash-sale screen, type "1" opens product details using the
				// banner's url field as the product id, and any other type does nothing.
				String pei=list.get(position).get("type").toString().trim();
				if(pei.equals("0")){
					//闪购页面
					Intent flash=new Intent(getActivity(), FlashBuy.class);
					startActivity(flash);
				}
				if(pei.equals("1")){
					//商品详情
					Intent product=new Intent(getActivity(), Product_details.class);
					Bundle bundle=new Bundle();
					bundle.putString("id", list.get(position).get("url").toString().trim());
					// Every product-details launch in this class passes jifen "0" and qiang "1".
					bundle.putString("jifen", "0");
					bundle.putString("qiang", "1");
					product.putExtras(bundle);
					startActivity(product);
				}
			}
		});
		tv_cardstepzone_xiaoxi.setOnClickListener(this);
		// Selected and unselected drawables for the carousel's page dots.
		ap_cardstepzon_lunbo.setNavPageResources(R.drawable.home_bann_true, R.drawable.home_bann_false);
		ap_cardstepzon_lunbo.setNavHorizontalGravity(Gravity.CENTER);
		//商城分类
		ll_karporr_quyu=(LinearLayout)view.findViewById(R.id.ll_karporr_quyu);			ll_karpor_xh=(LinearLayout)view.findViewById(R.id.ll_karpor_xh);
		ll_karpor_top=(LinearLayout)view.findViewById(R.id.ll_karpor_top);				ll_karpor_quyu=(LinearLayout)view.findViewById(R.id.ll_karpor_quyu);
		//商品
		arv_karpor=(AbPullToRefreshView)view.findViewById(R.id.arv_karpor);	
		mList=new ArrayList<Map<String,Object>>();
		kappor=new KapporAdp(getActivity(), mList);		
		gv_cardstepzone=(GridView)view.findViewById(R.id.gv_cardstepzone);		
		gv_cardstepzone.setAdapter(kappor);		gv_cardstepzone.setFocusable(false);
		//点击区域
		
		
		for(int i=0;i<rl.length;i++){
			
		}
		
		//列表刷新
		arv_karpor.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
				
				@Override
				public void onFooterLoad(AbPullToRefreshView view) {
					// Loads the next page of whichever mode is active and appends it to mList
					// without clearing.
					if(listMode==1){
						pase++;
						shangpinleibiao();
					}else{
						pase++;
						goodssearch();
					}
					
					}
				});
			arv_karpor.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// Restarts the active mode at page 1; clearing first stops the fresh first page
				// from being appended after stale rows.
				if(listMode==1){
					pase=1;
					mList.clear();
					shangpinleibiao();
				}else{
					pase=1;
					mList.clear();
					goodssearch();
				}
				}
			});
			
			// position maps directly into mList because KapporAdp was built on that same list.
			gv_cardstepzone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//gridView中的每一个item的点击事件，position即点击的是第几个item
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
					Intent product=new Intent(getActivity(), Product_details.class);
					Bundle bundle=new Bundle();
					bundle.putString("id", mList.get(position).get("goodid").toString());
					bundle.putString("jifen", "0");
					bundle.putString("qiang", "1");
					product.putExtras(bundle);
					startActivity(product);
				}
			});
			iv_cardstepzone_sousuo.setOnClickListener(new OnClickListener() {
	@Override
	public void onClick(View v) {
		// A blank or whitespace-only query only shows a toast. A real query switches to search
		// mode and restarts paging from page 1 with an empty list.
		if(et_cardstepzone_srss.getText().toString().trim().length()>0){
			listMode=2;
			searchKey=et_cardstepzone_srss.getText().toString().trim();
			pase=1;
			mList.clear();
			goodssearch();	
		}else{
			Toast.makeText(getActivity(), "不能为空呦", Toast.LENGTH_SHORT).show();
		}
	}
});
			et_cardstepzone_srss.setOnEditorActionListener(new OnEditorActionListener() {
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action is handled and consumed (true); other editor actions
		// return false so default handling still applies.
		if(actionId==EditorInfo.IME_ACTION_SEARCH){
			if(et_cardstepzone_srss.getText().toString().trim().length()>0){
				listMode=2;
				searchKey=et_cardstepzone_srss.getText().toString().trim();
				pase=1;
				mList.clear();
				goodssearch();
				
			}else{
				Toast.makeText(getActivity(), "不能为空呦", Toast.LENGTH_SHORT).show();
			}
			
			 return true;
		}
		return false;
	}
});
	viewPager = (ViewPager) view.findViewById(R.id.myviewpager);
	viewPager.setOnPageChangeListener(new OnPageChangeListener() {
	
	@Override
	public void onPageSelected(int arg0) {
		
	}
	@SuppressWarnings("deprecation")
	@Override
	public void onPageScrolled(int position, float b, int arg2) {
		// With two pages, any position other than 0 means the second page is at least partly
		// shown, so the two dots swap their drawables.
		if (position == 0) {
			/*改变之后设置下一个显示效果*/
			iv_home_yuanhui.setBackgroundResource(R.drawable.yuandianhui);
			iv_home_yuan.setBackgroundResource(R.drawable.yuandianlan);
		} else {
			iv_home_yuanhui.setBackgroundResource(R.drawable.yuandianlan);
			iv_home_yuan.setBackgroundResource(R.drawable.yuandianhui);
		
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
});
	iv_shoppingcar.setOnClickListener(this);			
	}
	private void showHome() {
		
		Map<String, Object> map1 = new HashMap<String, Object>();
		Map<String, Object> map2 = new HashMap<String, Object>();
		Map<String, Object> map3 = new HashMap<String, Object>();
		Map<String, Object> map4 = new HashMap<String, Object>();
		Map<String, Object> map5 = new HashMap<String, Object>();
		
		map3.put("name", "智能增压器");
		map3.put("icon", R.drawable.cardstepzone_gong);
		map1.put("name", "卡博士");
		map1.put("icon", R.drawable.cadstepzone_cheng);
		 map2.put("name", "好车道");
		map2.put("icon", R.drawable.cadstepzone_fa);
		 map4.put("name", "促销活动");
		map4.put("icon", R.drawable.cxhd);		
		map5.put("name", "积分商城");
		map5.put("icon", R.drawable.cadstepzone_chuan);
		gvList.add(map1);
		gvList.add(map2);
		gvList.add(map3);
		gvList.add(map4);
		gvList.add(map5);
		int pages=0;
		if (gvList != null) {
			pages = (int) Math.ceil(gvList.size() / 0.8);
		}
		array = new ArrayList<GridView>();
		array.clear();
		appPage = new MyGridView(getActivity());
		appPage2 = new MyGridView(getActivity());
		appPage.setPadding(10, 10, 10, 10);
		appPage2.setPadding(10, 10, 10, 10);
		// Both grid pages share gvList; the trailing 0 or 1 is the page index handed to
		// HomeGridviewAdapter.
		appPage.setAdapter(new HomeGridviewAdapter(getActivity(), gvList,0));
		appPage2.setAdapter(new HomeGridviewAdapter(getActivity(),gvList,1));
		appPage.setNumColumns(4);
		appPage2.setNumColumns(4);
		array.add(appPage);
		array.add(appPage2);
		if (array != null) {
			adapter = new HomeGdViewPagerAdapter(getActivity(), array,
					gvList);
			viewPager.setAdapter(adapter);
			appPage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// gridView中的每一个item的点击事件，position即点击的是第几个item
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
					// Positions follow gvList order: 0 → "340", 1 → "339", 2 → "334", 3 → "378".
					// Each resets to page 1 and clears mList so the new category is not appended
					// to the old one; paging then follows the category, not an earlier search.
					listMode=1;
					switch (position) {
					case 0:
						//卡博士
						catid2="340";
						pase=1;
						mList.clear();
						shangpinleibiao();
						tv_quyugoods.setText("卡博士");
						break;
					case 1:
						//好车道
						catid2="339";
						pase=1;
						mList.clear();
						shangpinleibiao();
						tv_quyugoods.setText("好车道");
						
						break;
					case 2:
						//智能增压器
						catid2="334";
						pase=1;
						mList.clear();
						shangpinleibiao();
						tv_quyugoods.setText("智能增压器");
						break;
					case 3:
						//促销
						catid2="378";
						pase=1;
						mList.clear();
						shangpinleibiao();
						tv_quyugoods.setText("促销活动");
						
						
						break;
					default:
						break;
					}
				}

			});
			appPage2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// gridView中的每一个item的点击事件，position即点击的是第几个item
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
					// Only the first tile of the second page responds, opening the points mall;
					// other positions are ignored.
					switch (position) {
					case 0:
					//积分商城
					Intent intent=new Intent(getActivity(),	IntegralMallfenlei.class);
					startActivity(intent);
						
						
						break;
					default:
						break;
					}
				}

			});
			
		}
				
	}		
	@Override
	public void onClick(View view) {
		// Shared click handler for the cart icon and the message text, told apart by view id.
		switch (view.getId()) {
		case R.id.iv_cardstepzone_shopcar://购物车
			Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_cardstepzone_xiaoxi://消息
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onScroll(int scrollY) {
		// Pins the category bar once the scroll passes the bottom of ll_karpor_top. Example: with
		// that bottom at 480px, scrollY 500 moves the bar into ll_karpor_xh and scrollY 300 moves
		// it back. The parent checks make each move happen once per crossing. Removing before
		// adding is required because a view can have only one parent.
		searchLayoutTop = ll_karpor_top.getBottom();
		if (scrollY >= searchLayoutTop ) {
			if (ll_karpor_quyu.getParent() != ll_karpor_xh) {
				
				ll_karporr_quyu.removeView(ll_karpor_quyu);
				ll_karpor_xh.addView(ll_karpor_quyu);
			}
		} else {
			if (ll_karpor_quyu.getParent() != ll_karporr_quyu) {
				ll_karpor_xh.removeView(ll_karpor_quyu);
				ll_karporr_quyu.addView(ll_karpor_quyu);
			}
			
		}
	}
	
	/**
	 * Switches to category mode and paints every rl and rly slot with the unselected colour; the
	 * position argument is not read.
	 */
	private void corlor(int position){
		listMode=1;
		for(int i=0;i<rl.length;i++){
			rl[i].setBackgroundColor(getResources().getColor(R.color.kappornoxuan));
		}
		for(int w=0;w<rly.length;w++){
			rly[w].setBackgroundColor(getResources().getColor(R.color.kappornoxuan));
		}
		
		
	}
	/**
	 * Resets all five rly slots to the unselected colour, then gives the chosen slot its own
	 * colour; a position outside 0–4 leaves every slot unselected.
	 */
	private void corlortoo(int position){
		listMode=1;
		
		for(int i=0;i<rly.length;i++){
			rly[i].setBackgroundColor(getResources().getColor(R.color.kappornoxuan));
		}
		switch (position) {
		case 0:
			rly[position].setBackgroundColor(getResources().getColor(R.color.kashang));
			break;
		case 1:
			rly[position].setBackgroundColor(getResources().getColor(R.color.kagong));
			break;
		case 2:
			rly[position].setBackgroundColor(getResources().getColor(R.color.kacheng));
			break;
		case 3:
			rly[position].setBackgroundColor(getResources().getColor(R.color.kafa));
			break;
		case 4:
			rly[position].setBackgroundColor(getResources().getColor(R.color.kachuan));
			break;

		default:
			break;
		}
	}
	/**首页轮播图*/
	private void banner(){
		// Asks the banner endpoint for the entries of position "2".
		AbRequestParams p=new AbRequestParams();
		p.put("position", "2");
		Request.Post(URL.banner, p, new AbStringHttpResponseListener() {	
			@Override
			public void onStart() {}
			@Override
			public void onFinish() {}
			@Override
			public void onSuccess(int arg0, String arg1) {
				try {
					JSONObject data=new JSONObject(arg1);
					AbImageLoader abImageLoader=AbImageLoader.getInstance(getActivity());					
					// JSONObject.get returns the parsed type, so this matches only when state is
					// the string "1", not the number 1.
					if(data.get("state").equals("1")){
						// The string form of data must be longer than four characters, so an empty
						// array "[]" or a JSON null ("null") is treated as no banners.
						if(data.get("data").toString().length()>4){
							JSONArray src=data.getJSONArray("data");
							
							list.clear();
							if(src.length()>0){
								// Allocated only for a non-empty array; with zero entries the loop
								// below never touches it.
								iv=new ImageView[src.length()];
							}
							
							for(int i=0;i<src.length();i++){
								iv[i] = new ImageView(getActivity());
								ImageView is = new ImageView(getActivity());
								is.setLayoutParams( new LayoutParams(
							    LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
								is.setScaleType(ScaleType.FIT_XY);
								iv[i] = is;
								JSONObject ce=src.getJSONObject(i);
								Map<String, String> testmap = new HashMap<String, String>();
								testmap.put("title", ce.optString("title"));
								testmap.put("url", ce.optString("url"));
								testmap.put("type", ce.optString("type"));
								list.add(testmap);
								// Each image is loaded from a fixed base address plus the entry's
								// img field, with image_empty shown until it arrives.
								abImageLoader.display(iv[i],  "http://www.shop.example/"+ce.get("img"), R.drawable.image_empty);
								String imgurl=ce.get("img").toString();
								
								ap_cardstepzon_lunbo.addView(iv[i]);
							}
									// Playback starts only after every banner view has been added.
									ap_cardstepzon_lunbo.startPlay();	
						}
						
					}
					// Dismissed after any parsed response, including one whose state is not "1".
					fragment.dismiss();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				fragment.dismiss();
			}
		});	
	}
	/**商品列表*/
	private void shangpinleibiao() { 
		// Callers may have emptied mList for a new first page.
		kappor.notifyDataSetChanged();
		// Each request asks for six items of the current page, filtered by parentid, catid1 and
		// catid2.
		AbRequestParams p=new AbRequestParams();
		p.put("page", ""+pase);
		p.put("limit","6");
		p.put("parentid",parentid);
		p.put("catid1", catid1);
		p.put("catid2", catid2);
		// Only a page-1 request starts a new generation; later pages reuse the current one, so
		// they stay valid until the next new query.
		final int req= pase==1 ? ++listRequest : listRequest;
		Request.Post(URL.goodslist, p, new AbStringHttpResponseListener(){
			@Override
			public void onStart() {
				
			}
			@Override
			public void onFinish() {
				
			}
			@Override
			public void onSuccess(int arg0, String arg1) {
				// Drops responses from a listing or search that a newer first-page request has
				// replaced.
				if(req!=listRequest) return;
				try {
					JSONObject data=new JSONObject(arg1);
					// Same length rule as the banner: "[]" or "null" counts as no items.
					if(data.get("data").toString().length()>4){
						tv_karpor_wu.setVisibility(View.GONE);
						JSONArray src=data.getJSONArray("data");
						// Users whose stored role is "运营中心" or "服务站" see shopPrice; everyone else
						// sees marketPrice.
						if(ShareUtils.isGetUserShenfen(getActivity()).equals("运营中心")||ShareUtils.isGetUserShenfen(getActivity()).equals("服务站")){
							for(int i=0;i<src.length();i++){
								JSONObject ce=src.getJSONObject(i);
								Map<String, Object> map = new HashMap<String, Object>();
									map.put("goodid", ce.get("goodsId").toString());
								    map.put("name", ce.get("goodsName").toString());
									map.put("price", ce.get("shopPrice").toString());
									map.put("url", ce.get("goodsImg").toString());
									map.put("goodsSn", ce.get("goodsSn").toString());
									map.put("goodsPart", ce.get("goodsPart").toString());
									
									System.out.println("goodsid"+ce.get("goodsId").toString()+"goodsurl"+ce.get("goodsImg").toString());
									map.put("issale", ce.get("isSale").toString());
								mList.add(map);
							}
						}else{
							for(int i=0;i<src.length();i++){
							JSONObject ce=src.getJSONObject(i);
							Map<String, Object> map = new HashMap<String, Object>();
								map.put("goodid", ce.get("goodsId").toString());
							    map.put("name", ce.get("goodsName").toString());
								map.put("price", ce.get("marketPrice").toString());
								map.put("url", ce.get("goodsImg").toString());
								map.put("goodsSn", ce.get("goodsSn").toString());
								map.put("goodsPart", ce.get("goodsPart").toString());
								map.put("issale", ce.get("isSale").toString());
							mList.add(map);
							}
						}
						
						
					}else{
						
						// On page 1 an empty result shows the empty-state text; on a later page it
						// means the list has ended and only a toast is shown.
						if(pase<2){
							tv_karpor_wu.setVisibility(View.VISIBLE);
						}else{
						if (getActivity() != null) Toast.makeText(getActivity(), "没有更多产品了", Toast.LENGTH_SHORT).show();
						}
					}
					
					
					// Both the header and the footer are finished, because either one may have
					// started this request.
					fragment.dismiss();
					kappor.notifyDataSetChanged();
					arv_karpor.onFooterLoadFinish();
					arv_karpor.onHeaderRefreshFinish();
				} catch (JSONException e) {
					// Rows parsed before the error stay in mList; the refresh indicators are still
					// released.
					e.printStackTrace();
					fragment.dismiss();
					arv_karpor.onFooterLoadFinish();
					arv_karpor.onHeaderRefreshFinish();
				}
				
			}
			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				if(req!=listRequest) return;
				// Rolls back the page so the next footer pull asks for the same page again.
				// Example: page 3 fails, pase returns to 2, and the next pull requests 3 again.
				if(pase>1) pase--;
				fragment.dismiss();
				if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
				arv_karpor.onFooterLoadFinish();
				arv_karpor.onHeaderRefreshFinish();
			}
		});
	}
	/**
	 * Fetches the category list with no parameters and records the ids of its first three entries.
	 */
	private void goodslist() { 
		AbRequestParams p=new AbRequestParams();
		Request.Post(URL.goodslist1, p, new AbStringHttpResponseListener(){
			@Override
			public void onStart() {
				
			}
			@Override
			public void onFinish() {
				
			}
			@Override
			public void onSuccess(int arg0, String arg1) {
				try {
					
					
					
					JSONObject data=new JSONObject(arg1);
					if(data.get("data").toString().length()>4){
						
						JSONArray src=data.getJSONArray("data");
						// Needs at least three entries; with fewer, all three slots keep their
						// empty strings.
						if(src.length()>2){
							for(int i=0;i<3;i++){
									JSONObject ce=src.getJSONObject(i);
									
									parentidid[i]=ce.get("parentId").toString();
									catid1id[i]=ce.get("catId").toString();
							        }
							}
					}
						} catch (JSONException e) {
					e.printStackTrace();
					fragment.dismiss();
				}
				
			}
			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				fragment.dismiss();
				
			}
		});
	}
	/**商品搜索*/
	private void goodssearch() { 
		// Callers may have emptied mList for a new first page.
		kappor.notifyDataSetChanged();
		// Searches by product name with the fixed usemodel "10"; paging and the six-item limit
		// match the category listing.
		AbRequestParams p=new AbRequestParams();
		p.put("page", ""+pase);
		p.put("limit","6");
		p.put("goodsname", searchKey);
		p.put("usemodel", "10");
		// Same generation rule as the category listing, so the two modes share one counter and
		// cancel each other's first pages.
		final int req= pase==1 ? ++listRequest : listRequest;
		Request.Post(URL.goodssearch, p, new AbStringHttpResponseListener(){
			@Override
			public void onStart() {
				
			}
			@Override
			public void onFinish() {
				
			}
			@Override
			public void onSuccess(int arg0, String arg1) {
				if(req!=listRequest) return;
				try {
					JSONObject data=new JSONObject(arg1);
					if(data.get("data").toString().length()>4){
						tv_karpor_wu.setVisibility(View.GONE);
					JSONArray src=data.getJSONArray("data");
						for(int i=0;i<src.length();i++){
						JSONObject ce=src.getJSONObject(i);
						Map<String, Object> map = new HashMap<String, Object>();
							map.put("goodid", ce.get("goodsId").toString());
						    map.put("name", ce.get("goodsName").toString());
						    // The price field is chosen per item by the same role rule as the
						    // category listing.
						    if(ShareUtils.isGetUserShenfen(getActivity()).equals("运营中心")||ShareUtils.isGetUserShenfen(getActivity()).equals("服务站")){
						    	map.put("price", ce.get("shopPrice").toString());
						    }else{
						    	map.put("price", ce.get("marketPrice").toString());
						    }
						    
							map.put("issale", ce.get("isSale").toString());
							map.put("url", ce.get("goodsImg").toString());
							map.put("goodsSn", ce.get("goodsSn").toString());
							map.put("goodsPart", ce.get("goodsPart").toString());
						mList.add(map);
						}
					}else{
						// Page 1 with no results shows the empty-state text, and a later empty
						// page shows the end-of-list toast.
						if(pase<2){
							tv_karpor_wu.setVisibility(View.VISIBLE);
						}else{
							if (getActivity() != null) Toast.makeText(getActivity(), "没有更多产品了", Toast.LENGTH_SHORT).show();
						}
					}
					kappor.notifyDataSetChanged();
					arv_karpor.onFooterLoadFinish();
					arv_karpor.onHeaderRefreshFinish();
				} catch (JSONException e) {
					e.printStackTrace();
					arv_karpor.onFooterLoadFinish();
					arv_karpor.onHeaderRefreshFinish();
				}
				
			}
			@Override
			public void onFailure(int arg0, String arg1, Throwable arg2) {
				if(req!=listRequest) return;
				// A failed later page is rolled back so the next pull retries it; a failed first
				// page leaves pase at 1.
				if(pase>1) pase--;
				if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
				arv_karpor.onFooterLoadFinish();
				arv_karpor.onHeaderRefreshFinish();
			}
		});
	}}
