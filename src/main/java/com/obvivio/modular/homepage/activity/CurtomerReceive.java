/*
 * Shows the customer-reception screen. It builds a ViewPager of six fragments with a tab strip,
 * and fills a header with the signed-in user's name, phone, points and avatar from shared
 * preferences. It also posts paged customer requests whose JSON replies are parsed into maps.
 * Pull-down refresh resets page to 1 and footer load advances it; both clear the cached lists
 * before calling userManager again. The fields type, page, the lists and the load dialog are
 * shared between init and the asynchronous response callbacks, so the dialog must exist before the
 * first request.
 */
package com.obvivio.modular.homepage.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.addfragment.ActiveFragment;
import com.obvivio.addfragment.BirthdayFragment;
import com.obvivio.addfragment.BlackListFragment;
import com.obvivio.addfragment.CustomerListFragment;
import com.obvivio.addfragment.NoActiveFragment;
import com.obvivio.addfragment.RescueFragment;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.ActiveAdp;
import com.obvivio.modular.homepage.adp.BirthdayAdp;
import com.obvivio.modular.homepage.adp.ReceivbleiAdp;
import com.obvivio.modular.homepage.adp.Rescueyonghu;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.CategoryTabStrip;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//客户接待页面
public class CurtomerReceive extends FragmentActivity implements View.OnClickListener {
	/**
	 * Indicator image under the four labels; init sets its width to one label's width and move
	 * slides it horizontally.
	 */
	ImageView custom_pingyiimg;
	TextView tv_customer_huoyue, tv_customer_nohuoyue, tv_customer_jiuyuan, tv_customer_sr, tv_customereceive, cr_tv_customer_nicheng, cr_tv_customer_phone, curt_tv_jifen;
	TextView tv_customer_wu;

	/**
	 * Holds the four labels in the order active, inactive, rescue, birthday; corlor uses these
	 * indices.
	 */
	TextView tv[];
	/**
	 * width is the screen width in pixels and kuan is a quarter of it (1080 px gives 270). start
	 * is the indicator's current x offset, which move updates.
	 */
	float width, kuan, start = 0f;
	ListView customer_list;
	LinearLayout ll_customerfinsh;
	/**
	 * The response handler puts type 1 and type 2 rows into actlist, type 3 rows into reslist, and
	 * other types except 4 into birlist.
	 */
	List<Map<String, Object>> actlist, reslist, reclist, birlist;
	RelativeLayout rlcurtomer_grzl;
	AbImageLoader abImageLoader;
	ImageView iv_customer_touxiang;
	AbPullToRefreshView arv_curtomer;
	private MyPagerAdapter adapter;
	private MyApplication myApplication;
	private CategoryTabStrip tabs;
	private ViewPager pager;
	/**
	 * Position i here must match title i in MyPagerAdapter, because getItem and getPageTitle share
	 * the position.
	 */
	private List<Fragment> fragList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, or it throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.customer_receive);
		ImmersionBar.Bar(this);
		init();
	}
	private void init() {
		// This order pairs with the titles in MyPagerAdapter: customer list, rescue, active,
		// inactive, blacklist, recent birthdays.
		fragList.add(new CustomerListFragment());
		fragList.add(new RescueFragment());
		fragList.add(new ActiveFragment());
		fragList.add(new NoActiveFragment());
		fragList.add(new BlackListFragment());
		fragList.add(new BirthdayFragment());


		tabs = (CategoryTabStrip) findViewById(R.id.category_strip);
		pager = (ViewPager) findViewById(R.id.view_pager);

		adapter = new MyPagerAdapter(getSupportFragmentManager());
		pager.setAdapter(adapter);
		// The pager gets its adapter first, so the strip is attached to a pager that already has
		// its six pages.
		tabs.setViewPager(pager);

		tv = new TextView[4];
		width = getWindowManager().getDefaultDisplay().getWidth();
		kuan = width / 4;
		abImageLoader = AbImageLoader.getInstance(this);


		tv_customer_huoyue = (TextView) findViewById(R.id.tv_customer_huoyue);
		tv_customer_nohuoyue = (TextView) findViewById(R.id.tv_customer_nohuoyue);
		tv_customer_jiuyuan = (TextView) findViewById(R.id.tv_customer_jiuyuan);
		custom_pingyiimg = (ImageView) findViewById(R.id.custom_pingyiimg);
		tv_customer_sr = (TextView) findViewById(R.id.tv_customer_sr);
		arv_curtomer = (AbPullToRefreshView) findViewById(R.id.arv_curtomer);
		tv[0] = tv_customer_huoyue;
		tv[1] = tv_customer_nohuoyue;
		tv[2] = tv_customer_jiuyuan;
		tv[3] = tv_customer_sr;
		customer_list = (ListView) findViewById(R.id.customer_list);
		actlist = new ArrayList<Map<String, Object>>();
		reslist = new ArrayList<Map<String, Object>>();
		reclist = new ArrayList<Map<String, Object>>();
		birlist = new ArrayList<Map<String, Object>>();
		cr_tv_customer_nicheng = (TextView) findViewById(R.id.cr_tv_customer_nicheng);
		cr_tv_customer_phone = (TextView) findViewById(R.id.cr_tv_customer_phone);
		curt_tv_jifen = (TextView) findViewById(R.id.curt_tv_jifen);
		iv_customer_touxiang = (ImageView) findViewById(R.id.iv_customer_touxiang);
		tv_customereceive = (TextView) findViewById(R.id.tv_customereceive);
		ll_customerfinsh = (LinearLayout) findViewById(R.id.ll_customerfinsh);
		tv_customer_wu = (TextView) findViewById(R.id.tv_customer_wu);
		// Each preference falls back to "", so a missing key shows only the label text.
		cr_tv_customer_nicheng.setText("名称：" + MyApplication.shared.getString("userservicename", ""));
		cr_tv_customer_phone.setText("手机号" + MyApplication.shared.getString("userphone", ""));
		curt_tv_jifen.setText("积分" + MyApplication.shared.getString("userjifen", ""));
		rlcurtomer_grzl = (RelativeLayout) findViewById(R.id.rlcurtomer_grzl);
		// The avatar URL is the stored relative path appended to a fixed host.
		abImageLoader.display(iv_customer_touxiang, "http://www.autoservice.example/" + MyApplication.shared.getString("userurl", ""), R.drawable.mine_touxiang);
		// Makes the indicator exactly one label wide, so a move by kuan shifts it one slot.
		custom_pingyiimg.getLayoutParams().width = (int) kuan;
		//活跃
		tv_customer_huoyue.setOnClickListener(this);
		//不活跃
		tv_customer_nohuoyue.setOnClickListener(this);
		//救援
		tv_customer_jiuyuan.setOnClickListener(this);
		//生日
		tv_customer_sr.setOnClickListener(this);
		ll_customerfinsh.setOnClickListener(this);
		rlcurtomer_grzl.setOnClickListener(this);

		arv_curtomer.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

			@Override
			public void onFooterLoad(AbPullToRefreshView view) {
				// Clearing after the page increment means the lists hold only the newest page's
				// rows, not an accumulation.
				page++;
				clear();
				userManager();
			}
		});
		arv_curtomer.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(AbPullToRefreshView view) {
				// Pull-down returns to the first page and re-requests with the current type.
				page = 1;
				clear();
				userManager();
			}
		});
		// Initial state: the first label is highlighted, the indicator is at offset 0 and the type
		// is "1".
		corlor(0);
		page = 1;
		move(start, 0f);
		tv_customereceive.setText("活跃用户列表");
		customer_list.setAdapter(activadp);
		clear();
		type = "1";
		// The dialog must be assigned before userManager, because every response path calls
		// fragment.dismiss() and a null here would throw.
		fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
		fragment.setCancelable(false);
		fragment.dismiss();
    userManager();
	}

	ActiveAdp activadp;
	Rescueyonghu rescueyonghu;
	ReceivbleiAdp receivbleiaadp;
	BirthdayAdp birthdayadp;

	/**
	 * Stores the target as the new start before animating, so the next call slides from where this
	 * one ends. setFillAfter keeps the image at the end position after the 200 ms run.
	 */
	private void move(float start, float to) {
		this.start = to;
		Animation animation = new TranslateAnimation(start, to, 0, 0);
		animation.setDuration(200);
		custom_pingyiimg.clearAnimation();
		custom_pingyiimg.startAnimation(animation);
		animation.setFillAfter(true);

	}

	@Override
	public void onClick(View v) {
		// Only the close button has a case; clicks on the labels and the profile row reach default
		// and do nothing.
		switch (v.getId()) {
			case R.id.ll_customerfinsh:
				finish();
				break;
			default:
				break;
		}
	}

	private void corlor(int i) {
		// Resets all four labels to the unselected colour, then highlights index i. i must be 0 to
		// 3, or the array access throws.
		for (int i1 = 0; i1 < tv.length; i1++) {
			tv[i1].setTextColor(getResources().getColor(R.color.nokehu));
		}
		tv[i].setTextColor(getResources().getColor(R.color.kappornoxuan));
	}

	private void clear() {
		actlist.clear();
		reslist.clear();
		reclist.clear();
		birlist.clear();
	}

	/**
	 * Category sent to the server. The handler labels "1" active and "2" inactive, reads emergNum
	 * for "3", and uses different field names for "4".
	 */
	String type = "1";
	/**
	 * One-based page number; values below 2 decide whether an empty reply shows the empty view or
	 * a toast.
	 */
	int page = 1;
	private AbLoadDialogFragment fragment;

	//管理器
	private void userManager() {
		// Posts serviceId, type, page and a fixed limit of 5 rows per page; the result arrives
		// later in the listener.
		AbRequestParams params = new AbRequestParams();
		params.put("serviceId", MyApplication.shared.getString("serviceid", ""));
		params.put("type", type);
		params.put("page", page + "");
		params.put("limit", "5");
		Request.Post(URL.userManager, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String response) {
				Log.i("kehu", response.toString());
				try {
					JSONObject object = new JSONObject(response);
					// Compares the string form, so a numeric 1 and a string "1" both count as
					// success.
					if (object.get("status").toString().equals("1")) {
						tv_customer_wu.setVisibility(View.GONE);
						customer_list.setVisibility(View.VISIBLE);
						JSONArray array = object.getJSONArray("data");
						for (int i = 0; i < array.length(); i++) {
							Map<String, Object> map = new HashMap<String, Object>();
							JSONObject ob = array.getJSONObject(i);
							// Type "4" records use id and name instead of userId and userName, get
							// jifen "0", and copy userPhoto into both url and yingshou.
							if (!type.equals("4")) {

								map.put("id", ob.get("userId").toString());
								map.put("name", ob.get("userName").toString());
								map.put("phone", ob.get("loginName").toString());
								map.put("jifen", ob.get("userScore").toString());
								map.put("url", ob.get("userPhoto").toString());
								if (type.equals("1")) {
									map.put("huoyue", "活跃");
									actlist.add(map);
								} else if (type.equals("2")) {
									map.put("huoyue", "不活跃");
									actlist.add(map);
								} else if (type.equals("3")) {
									map.put("jiuyuan", ob.get("emergNum").toString());
									reslist.add(map);
								} else {
									map.put("shengri", ob.get("birth").toString());
									birlist.add(map);
								}
							} else {
								map.put("id", ob.get("id").toString());
								map.put("name", ob.get("name").toString());
								map.put("phone", ob.get("loginName").toString());
								map.put("jifen", "0");
								map.put("url", ob.get("userPhoto").toString());
								map.put("yingshou", ob.get("userPhoto").toString());
							}
						}
					} else {
						// A non-success status on page 1 swaps the list for the empty view; on
						// later pages, such as page 3, the list stays and a "no more records"
						// toast appears.
						if (page < 2) {
							tv_customer_wu.setVisibility(View.VISIBLE);
							customer_list.setVisibility(View.GONE);
						} else {
							Toast.makeText(CurtomerReceive.this, "没有更多记录了", 2000).show();
						}
					}
					// Both finish calls run whichever gesture started the load, so neither spinner
					// is left running.
					arv_curtomer.onFooterLoadFinish();
					arv_curtomer.onHeaderRefreshFinish();
					fragment.dismiss();
				} catch (JSONException e) {
					// A malformed reply is treated like an empty first page: the empty view shows
					// and the loaders stop.
					e.printStackTrace();
					tv_customer_wu.setVisibility(View.VISIBLE);
					customer_list.setVisibility(View.GONE);
					arv_curtomer.onFooterLoadFinish();
					arv_curtomer.onHeaderRefreshFinish();
					fragment.dismiss();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {

				// Any failure, whatever its statusCode, stops both loaders, closes the dialog and
				// shows the timeout toast.
				arv_curtomer.onFooterLoadFinish();
				arv_curtomer.onHeaderRefreshFinish();
				fragment.dismiss();
				Toast.makeText(CurtomerReceive.this, "网络连接超时", 2000).show();
			}

			@Override
			public void onFinish() {

			}
		});
	}

    /**
     * Titles are fixed at six and getCount uses them, so fragList must hold at least six
     * fragments.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final List<String> catalogs = new ArrayList<String>();

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            catalogs.add("客户列表");
            catalogs.add("救援");
            catalogs.add("活跃");
            catalogs.add("不活跃");
            catalogs.add("黑名单");
            catalogs.add("近期生日");

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return catalogs.get(position);
        }

        @Override
        public int getCount() {
            return catalogs.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances built in init rather than new ones; FragmentPagerAdapter asks
            // for a position only when it has no fragment there yet.
            return fragList.get(position);
        }
    }
}
