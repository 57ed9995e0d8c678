/*
 * Shows a points mall screen with a banner carousel, the user's available points and a paged list
 * of goods filtered by one of three point ranges. onCreate builds the views through initView, then
 * fires three independent POST requests: banner fills the carousel, MyJiFen shows the points, and
 * jfspdata loads goods into listmall. A tab click, a pull-down refresh or a pull-up load changes
 * page, mallstart and mallend and calls jfspdata again. jfspdata tags each request with requestSeq
 * so that only the newest response touches listmall, page and the loading dialog. On scroll the
 * tab bar is moved between an inline container and a pinned one, and start keeps the X offset of
 * the indicator under the selected tab.
 */
package com.obvivio.modular.about.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.sliding.AbSlidingPlayView;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.IntegralMall_Entity;
import com.obvivio.modular.about.adp.IntegralMll_Adapter;
import com.obvivio.modular.kapoor.activity.Product_details;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.MyScrollView;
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

/**
 * 积分商城
 */

public class IntegralMall extends AbActivity implements View.OnClickListener, MyScrollView.OnScrollListener, AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {
    /**
     * 声明轮播图
     */
    AbSlidingPlayView mSlidingPlayView = null;
    /**
     * 返回键
     */
    RelativeLayout jf_mall_fanhui;
    /**
     * 获取屏幕宽度
     */
    float width;
    /**
     * Screen height in pixels, filled in initView.
     */
    float hegit;

    /**
     * 跳转兑换记录
     */
    Button exchange;

    /**
     * 没有数据的时候显示
     */
    TextView jf_mall_vivly;

    /**
     * Shows listmall through adapter; a row click opens product details for that row's goods id.
     */
    ListView mListView;

    /**
     * Scroll view whose scroll events drive onScroll, which pins or unpins the tab bar.
     */
    MyScrollView ms_karpor;
    /**
     * Bottom edge of ll_product_main, read again on every scroll event; once scrollY reaches it
     * the tab bar is pinned.
     */
    private int searchLayoutTop;
    /**
     * Indicator image sized to one third of the screen width in initView and slid under the
     * selected tab by move.
     */
    ImageView jfsc_mall_pingyiimg;
    TextView jfsc_mall_5000;
    TextView jfsc_mall_3000;
    TextView jfsc_mall_1000;
    /**
     * ll_product_details is the tab bar; it has one parent at a time, either ll_product_dless
     * (inline) or ll_product_kaka (pinned).
     */
    LinearLayout ll_product_details, ll_product_kaka, ll_product_dless, ll_product_main;
    /**
     * Tabs in the order 1000, 3000, 5000, so color(0), color(1) and color(2) highlight them in
     * that order.
     */
    TextView[] tv;
    /**
     * 倒三角初始值
     */
    float kuan;
    /**
     * kaishi holds the indicator offset recorded before a tab move. start is the indicator's
     * current offset, updated by move and reapplied by onScroll after reparenting. end is the
     * target offset for the next move: 0, kuan or 2 * kuan.
     */
    float kaishi;
    float start;
    float end;

    /**
     * 当前栏目ID
     */
    public String goodsCatId2;
    /**
     * 数据集合
     */
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    /**
     * 加载进度条
     */
    private AbLoadDialogFragment fragment;
    /**
     * 显示可有可用积分
     */
    TextView jf_mall_myjifen_tv;
    /**
     * Row showing the points; a click on it opens the RecommendationRules screen.
     */
    RelativeLayout jf_mall_myJifen_rl;
    /**
     * One-based page number sent to the goods request; reset to 1 on a tab change or refresh,
     * raised by a footer load, lowered again on failure.
     */
    int page = 1;
    /**
     * 最近一次商品请求的序号
     */
    private int requestSeq = 0;
    /**
     * 上拉加载与下拉刷新
     */
    AbPullToRefreshView mAbPullToRefreshView;
    /**
     * 图片数组
     */
    ImageView[] iv;
    /**
     * Wraps listmall itself, so every change to listmall must be followed by notifyDataSetChanged.
     */
    IntegralMll_Adapter adapter;
    /**
     * Goods gathered over all loaded pages of the current range; it is cleared before page 1 is
     * requested again.
     */
    List<IntegralMall_Entity> listmall = new ArrayList<IntegralMall_Entity>();
    /**
     * 当前积分区间
     */
    String mallstart = "0";
    /**
     * Upper bound sent as "end"; the tabs use the pairs 0–1000, 1000–3000 and 3000–100000000.
     */
    String mallend = "1000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before initView looks them up below.
        setAbContentView(R.layout.integral_mall);
        ImmersionBar.Bar(this);
        // The loading dialog is not cancelable and closes only when the MyJiFen or jfspdata
        // callbacks dismiss it.
        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);
        start = 0;
        /**
         * 获取首页跳转界面返回分类ID
         */
        Intent jfb = getIntent();
        // catId is sent unchanged as goodsCatId2 with every goods request; it is null when the
        // extra is absent.
        goodsCatId2 = jfb.getStringExtra("catId");
        // Must run before banner, MyJiFen and jfspdata, whose callbacks write into the views
        // looked up here.
        initView();
        /**
         * 加载轮播图
         */
        banner();
        /**
         * 显示可用积分
         */
        MyJiFen();

        // The adapter created below is bound to the same listmall instance that this request
        // fills, so goods added on success appear after its notifyDataSetChanged.
        jfspdata(mallstart, mallend);
        adapter = new IntegralMll_Adapter(IntegralMall.this, listmall);
        mListView.setAdapter(adapter);

        if (listmall.size() >= 0 && !(list.toString().equals(""))) {
            jf_mall_vivly.setVisibility(View.GONE);
        } else {
            jf_mall_vivly.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 从其他界面返回时刷新积分
     */
    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so the points are requested twice on first
        // display and again whenever the user comes back to this screen.
        super.onResume();
        MyJiFen();
    }

    /**
     * Looks up every view, wires the listeners and sizes the tab indicator; the other methods rely
     * on the fields set here.
     */
    public void initView() {
        jf_mall_vivly = (TextView) findViewById(R.id.jf_mall_vivly);
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.jf_mall_souzuo);
        mListView = (ListView) findViewById(R.id.jf_mall_lv);
        /**
         * listview点击事件
         */
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long Id) {
                Log.i("cjn", "点击跳转页面");
                // The click position is used directly as an index into listmall; the extras jifen
                // "1" and qiang "1" go with the goods id.
                Intent yu = new Intent(IntegralMall.this, Product_details.class);
                /**
                 * 区别为兑换商品
                 */
                yu.putExtra("id", listmall.get(position).getGoodsId().toString());
                yu.putExtra("jifen", "1");
                yu.putExtra("qiang", "1");
                startActivity(yu);
            }
        });
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        ms_karpor = (MyScrollView) findViewById(R.id.jf_mall_karpor);
        // Starts at the top, so the tab bar begins in its inline container.
        ms_karpor.smoothScrollTo(0, 0);
        //设置滚动监听
        ms_karpor.setOnScrollListener(this);
        ll_product_details = (LinearLayout) findViewById(R.id.jf_mall_details);
        ll_product_kaka = (LinearLayout) findViewById(R.id.jf_mall_ll);
        ll_product_dless = (LinearLayout) findViewById(R.id.jf_mall_dless);
        ll_product_main = (LinearLayout) findViewById(R.id.jf_mall_main);
        jfsc_mall_pingyiimg = (ImageView) findViewById(R.id.jfsc_mall_pingyiimg);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) jfsc_mall_pingyiimg.getLayoutParams();
        // Each tab and the indicator get one third of the display width; with a width of 1080 px,
        // kuan is 360 and the indicator offsets are 0, 360 and 720.
        width = getWindowManager().getDefaultDisplay().getWidth();
        hegit = getWindowManager().getDefaultDisplay().getHeight();
        kuan = (width / 3);
        lp.width = (int) kuan;
        jfsc_mall_pingyiimg.setLayoutParams(lp);
        jfsc_mall_5000 = (TextView) findViewById(R.id.jfsc_mall_5000);
        jfsc_mall_3000 = (TextView) findViewById(R.id.jfsc_mall_3000);
        jfsc_mall_1000 = (TextView) findViewById(R.id.jfsc_mall_1000);
        // Same views as the three fields above, stored in an array so that color can index them.
        tv = new TextView[3];
        tv[0] = (TextView) findViewById(R.id.jfsc_mall_1000);
        tv[1] = (TextView) findViewById(R.id.jfsc_mall_3000);
        tv[2] = (TextView) findViewById(R.id.jfsc_mall_5000);

        jfsc_mall_5000.setOnClickListener(this);
        jfsc_mall_3000.setOnClickListener(this);
        jfsc_mall_1000.setOnClickListener(this);
        /**
         * 返回键
         */
        jf_mall_fanhui = (RelativeLayout) findViewById(R.id.jf_mall_fanhui);
        jf_mall_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the previous one.
                finish();
                System.gc();
            }
        });

        exchange = (Button) findViewById(R.id.jf_dunhuan_btn);
        exchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dua = new Intent(IntegralMall.this, ExchangeRecord.class);
                startActivity(dua);
            }
        });

        /**
         * 轮播图
         */
        mSlidingPlayView = (AbSlidingPlayView) findViewById(R.id.jf_mall_lun);
        /* 设置导航Gravity*/
        mSlidingPlayView.setNavPageResources(R.drawable.home_bann_true, R.drawable.home_bann_false);
        mSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER);
        // position indexes list, which banner fills in the same order it adds pages. Type "0"
        // opens a web view with the title and url. Types "1" and "2" open product details with url
        // as the id and jifen "0" or "1". Any other type does nothing.
        mSlidingPlayView.setOnItemClickListener(new AbSlidingPlayView.AbOnItemClickListener() {
            @Override
            public void onClick(int position) {
                String type = list.get(position).get("type").toString().trim();
                if (type.equals("0")) {
                    Intent intent = new Intent(IntegralMall.this, New_WebView.class);
                    intent.putExtra("title", list.get(position).get("title").toString().trim());
                    intent.putExtra("url", list.get(position).get("url").toString().trim());
                    startActivity(intent);
                }
                if (type.equals("1")) {
                    Intent intent = new Intent(IntegralMall.this, Product_details.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", list.get(position).get("url").toString().trim());
                    bundle.putString("jifen", "0");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (type.equals("2")) {
                    Intent intent = new Intent(IntegralMall.this, Product_details.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", list.get(position).get("url").toString().trim());
                    bundle.putString("jifen", "1");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        jf_mall_myjifen_tv = (TextView) findViewById(R.id.jf_mall_myjifen_tv);

        jf_mall_myJifen_rl = (RelativeLayout) findViewById(R.id.jf_mall_myJifen_rl);
        jf_mall_myJifen_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent jifen = new Intent(IntegralMall.this, RecommendationRules.class);
                startActivity(jifen);
            }
        });

    }

    /**
     * Puts the view back at X 0, then animates it from kaishi to jiesu with fill-after, so the
     * indicator stays at jiesu once the 200 ms animation ends. For example, going from tab 0 to
     * tab 2 on a 1080 px screen runs TranslateAnimation(0, 720, 0, 0). start is set to jiesu so
     * the next move begins from there.
     */
    private void move(float kaishi, float jiesu) {
        if (width < 1000) {
            jfsc_mall_pingyiimg.setX(0);
        } else {
            jfsc_mall_pingyiimg.setX(0);
        }
        start = jiesu;
        /**
         * TranslateAnimation(float fromXDelta,float toXDelta,float fromYDelta,float
         * toYDelta) 四个参数依次为：
         *
         * fromXDelta ：动画开始的点离当前View X坐标上的差值
         * toXDelta ： 动画结束的点离当前View X坐标上的差值
         * fromYDelta ： 动画开始的点离当前View Y坐标上的差值
         * toYDelta： 动画结束的点离当前View Y坐标上的差值
         */
        TranslateAnimation translateAnimation = new TranslateAnimation(kaishi, start, 0, 0);
        translateAnimation.setDuration(200);
        jfsc_mall_pingyiimg.clearAnimation();
        jfsc_mall_pingyiimg.startAnimation(translateAnimation);
        translateAnimation.setFillAfter(true);

    }

    /**
     * Sets all three tabs to the main_ziti color, then turns the one at pai white; pai must be 0,
     * 1 or 2.
     */
    private void color(int pai) {
        for (int i = 0; i < 3; i++) {
            tv[i].setTextColor(getResources().getColor(R.color.main_ziti));
        }
        tv[pai].setTextColor(getResources().getColor(com.mob.bbssdk.gui.R.color.white));
    }

    /**
     * 轮播图查询
     */
    private void banner() {
        // Asks for the banner set with position 3.
        AbRequestParams abr = new AbRequestParams();
        abr.put("position", 3);
        Request.Post(URL.banner, abr, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Toast.makeText(IntegralMall.this, "网络连接超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject yu = new JSONObject(content);
                    // get throws JSONException when "data" is missing; the catch below only logs
                    // it.
                    if (yu.get("data") != null) {
                        JSONArray data = yu.getJSONArray("data");
                        /**
                         * 动态加载imageview
                         */
                        iv = new ImageView[data.length()];
                        for (int i = 0; i < data.length(); i++) {

                            iv[i] = new ImageView(IntegralMall.this);
                            ImageView imageView = new ImageView(IntegralMall.this);
                            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                                    ViewGroup.LayoutParams.FILL_PARENT));
                            //设置Img的ScaleType属性为fitXY,使图片自适应屏幕大小
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            iv[i] = imageView;

                            JSONObject ss = data.getJSONObject(i);
                            // Each entry's title, url and type are stored at the same index as its
                            // page, which the click listener depends on.
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("title", ss.optString("title"));
                            map.put("url", ss.optString("url"));
                            map.put("type", ss.optString("type"));
                            list.add(map);
                            // The img value is appended to a fixed base address; image_empty is
                            // the placeholder until the image loads.
                            AbImageLoader.getInstance(IntegralMall.this).display(iv[i], "http://www.mall.example/" + ss.get("img") + "", R.drawable.image_empty);
                            mSlidingPlayView.addView(iv[i]);
                        }
                        // Each successful response adds to list and to the carousel without
                        // clearing either first.
                        mSlidingPlayView.startPlay();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 查询用户可用积分
     */
    public void MyJiFen() {
        // Sends the stored userid, or "" when none is stored.
        AbRequestParams ab = new AbRequestParams();
        Log.i("cjn", "用户id:" + MyApplication.shared.getString("userid", ""));
        ab.put("uid", MyApplication.shared.getString("userid", ""));
        Request.Post(URL.myjifen, ab, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
                // The shared loading dialog is also dismissed here, so it closes whether the
                // request succeeds or fails.
                fragment.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                fragment.dismiss();
                Toast.makeText(IntegralMall.this, "网络连接超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject yu = new JSONObject(content);
                    // Only status "1" changes the display; with any other status the previous text
                    // stays.
                    if (yu.get("status").toString().equals("1")) {
                        JSONObject data = yu.optJSONObject("data");
                        // A missing, empty or "null" data object shows 0 points.
                        if (data == null || data.toString().trim().equals("") || data.toString().trim().equals("null")) {
                            jf_mall_myjifen_tv.setText("0");
                        } else {
                            // The score is cached under "userjifen" in the shared preferences and
                            // displayed from there.
                            MyApplication.editor.putString("userjifen", data.optString("userScore").toString());
                            MyApplication.editor.commit();
                            jf_mall_myjifen_tv.setText(MyApplication.shared.getString("userjifen", ""));
                        }

                    }
                    fragment.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 滑动监听事件此处演示悬浮在顶部
     *
     * @param scrollY
     */
    @Override
    public void onScroll(int scrollY) {
        // The threshold is read on every call, so later layout changes in ll_product_main are
        // taken into account.
        searchLayoutTop = ll_product_main.getBottom();
        if (scrollY >= searchLayoutTop) {
            // The parent check means the bar is reparented only when the side changes; it must be
            // removed from its old container first, because addView rejects a view that already
            // has a parent.
            if (ll_product_details.getParent() != ll_product_kaka) {
                ll_product_dless.removeView(ll_product_details);
                ll_product_kaka.addView(ll_product_details);
                if (width < 1000) {
                    // The indicator's X is set to start again so it stays under the selected tab
                    // after the bar changes container.
                    jfsc_mall_pingyiimg.setX(start);
                } else {
                    jfsc_mall_pingyiimg.setX(start);
                }
            }
        } else {
            if (ll_product_details.getParent() != ll_product_dless) {
                ll_product_kaka.removeView(ll_product_details);
                ll_product_dless.addView(ll_product_details);
                if (width < 1000) {
                    jfsc_mall_pingyiimg.setX(start);
                } else {
                    jfsc_mall_pingyiimg.setX(start);
                }
            }
        }

    }

    /**
     * 监听事件  记录滑动位置
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Each tab shows a new loading dialog, slides the indicator, highlights the tab, clears
        // listmall, sets the range, resets page to 1 and requests it. The notifyDataSetChanged
        // right after the request empties the list at once, without waiting for the response.
        switch (v.getId()) {
            case R.id.jfsc_mall_1000:
                fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                Log.i("cjn", "集合长度" + listmall.size());
                if (listmall.size() >= 0 && !(list.toString().equals(""))) {
                    jf_mall_vivly.setVisibility(View.GONE);
                } else {
                    jf_mall_vivly.setVisibility(View.VISIBLE);
                }
                // Records where the indicator starts before move replaces start with end.
                kaishi = start;
                end = 0;
                move(start, end);
                color(0);
                listmall.clear();
                mallstart = "0";
                mallend = "1000";
                page = 1;
                jfspdata(mallstart, mallend);
                adapter.notifyDataSetChanged();
                break;
            case R.id.jfsc_mall_3000:
                fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                Log.i("cjn", "集合长度" + listmall.size());
                if (listmall.size() >= 0 && !(list.toString().equals(""))) {
                    jf_mall_vivly.setVisibility(View.GONE);
                } else {
                    jf_mall_vivly.setVisibility(View.VISIBLE);
                }
                kaishi = start;
                end = kuan;
                move(start, end);
                color(1);
                listmall.clear();
                mallstart = "1000";
                mallend = "3000";
                page = 1;
                jfspdata(mallstart, mallend);
                adapter.notifyDataSetChanged();
                break;
            case R.id.jfsc_mall_5000:
                fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                Log.i("cjn", "集合长度" + listmall.size());
                if (listmall.size() >= 0 && !(list.toString().equals(""))) {
                    jf_mall_vivly.setVisibility(View.GONE);
                } else {
                    jf_mall_vivly.setVisibility(View.VISIBLE);
                }
                kaishi = start;
                end = kuan * 2;
                move(start, end);
                color(2);
                listmall.clear();
                mallstart = "3000";
                mallend = "100000000";
                page = 1;
                jfspdata(mallstart, mallend);
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 积分商城所有商品
     */
    public void jfspdata(String star, String end) {
        // Each call gets a new sequence number, and the callbacks return at once unless theirs is
        // still the latest. For example, tap 3000 (seq 2), then tap 5000 (seq 3): if the reply to
        // seq 2 arrives last, it returns without adding items from the old range to listmall.
        final int seq = ++requestSeq;
        AbRequestParams ab = new AbRequestParams();
        ab.put("goodsCatId2", goodsCatId2);
        ab.put("start", star);
        ab.put("end", end);
        // page is read now, so a later change to page does not affect this request.
        ab.put("page", page);
        Request.Post(URL.jFSPtwo, ab, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                if (seq != requestSeq) {
                    return;
                }
                // Lowers page again so the next pull-up asks for the same page; if page 3 fails,
                // page goes back to 2 and the next footer load requests 3 again.
                if (page > 1) {
                    page--;
                }
                fragment.dismiss();
                mAbPullToRefreshView.onFooterLoadFinish();
                // Both the header and the footer are finished, because this request may have come
                // from either gesture.
                mAbPullToRefreshView.onHeaderRefreshFinish();
                Toast.makeText(IntegralMall.this, "网络连接超时", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                if (seq != requestSeq) {
                    return;
                }
                try {
                    JSONObject jfb = new JSONObject(content);
                    Log.i("cjn", "看看空的时候json显示什么" + jfb.toString());
                    // Goods are appended only when status is "1"; a "message" array that is
                    // missing or not an array throws and goes to the catch below.
                    if (jfb.get("status").toString().equals("1")) {
                        jf_mall_vivly.setVisibility(View.GONE);
                        JSONArray mess = jfb.getJSONArray("message");
                        for (int i = 0; i < mess.length(); i++) {
                            JSONObject same = mess.getJSONObject(i);
                            IntegralMall_Entity ing = new IntegralMall_Entity();
                            ing.setGoodsId(same.optString("goodsId"));
                            ing.setGoodsSn(same.optString("goodsSn"));
                            ing.setGoodsImg(same.optString("goodsImg"));
                            ing.setGoodsName(same.optString("goodsName"));
                            ing.setNeedscore(same.optString("needscore"));
                            ing.setMarketPrice(same.optString("marketPrice"));
                            ing.setEndTime(same.optString("endTime"));
                            ing.setStartTime(same.optString("startTime"));
                            listmall.add(ing);
                        }
                    }
                    // Whatever the status, the empty-state text follows whether listmall now holds
                    // anything.
                    if (listmall.size() > 0) {
                        jf_mall_vivly.setVisibility(View.GONE);
                    } else {
                        jf_mall_vivly.setVisibility(View.VISIBLE);
                    }
                    Log.i("cjn", "集合长度" + listmall.size());
                    fragment.dismiss();
                    adapter.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure still closes the dialog and the refresh indicators, so the
                    // screen does not stay in a loading state.
                    fragment.dismiss();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                }
            }
        });
    }


    /**
     * 上拉加载
     *
     * @param view
     */
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // page is raised before the request; a failure in jfspdata lowers it again.
        page++;
        jfspdata(mallstart, mallend);
    }

    /**
     * 下拉刷新
     *
     * @param view
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Empties the list on screen before starting again from page 1 of the current range.
        listmall.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        jfspdata(mallstart, mallend);
    }
}
