/*
 * Shows one customer's profile, live vehicle data and four paged record lists in a single
 * fragment, with a five-tab bar that sticks to the top once scrolled past the header. onAttach
 * takes the user id and phone from the host activity, onCreateView shows a load dialog and runs
 * init, which binds views, requests the profile, builds one adapter per list and then calls
 * checkObd. When a device is bound, a 10-second Handler loop refreshes driving data and the fault
 * count, and a background thread polls the drive mode every 3 seconds until onDestroy sets isExit.
 * The tabs share one ListView and the fields currentTab and page, and the mode buttons send a
 * command only after a poll has set ok to "ok".
 */
package com.obvivio.modular.homepage.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.app.MainCustomerActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.HomeBean;
import com.obvivio.bean.OObdBean;
import com.obvivio.bean.ObdBangBean;
import com.obvivio.bean.Obdmode;
import com.obvivio.bean.OnlineModel;
import com.obvivio.bean.Tuibean;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.Order_YiFuKuan_Entity;
import com.obvivio.modular.about.adp.Entity.Order_YiFuKuan_Goods;
import com.obvivio.modular.about.adp.JiuyuanAdp;
import com.obvivio.modular.about.adp.LishituijianAdp;
import com.obvivio.modular.about.adp.Orderadp;
import com.obvivio.modular.customerservice.adp.ShouhouwaitAda;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.QUbianma;
import com.obvivio.view.MyScrollView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.mob.bbssdk.gui.utils.ToastUtils;

import httptools.Request;
import httptools.URL;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*


* 本fragment为个人消费记录栏目


 */
public class Customer_history extends AbFragment implements View.OnClickListener, MyScrollView.OnScrollListener {
    /**
     * Root of the inflated layout; every findViewById in init goes through it, so init must run
     * after inflation in onCreateView.
     */
    private View view;//依附在MainCustomerActivity
    /**
     * Target parent for rl_customer_zhong while the page is scrolled past the header; onScroll
     * moves the tab bar in here so it stays pinned at the top.
     */
    LinearLayout customer_topka;//用来装可以悬浮的某Linerlayout层的中转容器

    /*



   以下内容，为用fragment全布局构建的界面信息


    */

    ImageView cr_iv_photo;//头像
    TextView chistory_tv_name, chistory_tv_phone, chistory_tv_date, chistory_tv_integral, chistory_tv_carxinghao, chistory_tv_carpaihao, chistory_tv_adressdetail;//姓名 ,电话,生日 ,积分 ，车型号 ，车牌号，详细地址
    /**
     * Used only in userInfo, to load the profile photo with a default drawable as fallback.
     */
    AbImageLoader abImageLoader;

    /**
     * Recomputed on every scroll event as the bottom edge of ll_customer_main; it is the scroll
     * offset at which the tab bar detaches and pins.
     */
    private int searchLayoutTop;


    MyScrollView ms_curtomerhistor;//自定义大scrollview类，能在滑动过程中监听当前的位置
    /**
     * rl_customer_zhong is the tab bar itself; it lives in ll_curomer_ka until onScroll moves it
     * into customer_topka and back.
     */
    LinearLayout ll_customer_main, ll_curomer_ka, rl_customer_zhong;//外容器，存最上的客流量，车辆里程那一层
    Button bt_customerpjjl, bt_customerysk;//评价记录，应收扣现
    /**
     * Its width is set to kuan in init, so an x offset of kuan times n puts it under tab n.
     */
    ImageView customer_pingyiimg;//小横杠，左右移动
    /**
     * One ListView serves all four list tabs; each tab click swaps in that tab's adapter before
     * fetching.
     */
    ListView lv_customerhhistory;//填充消费记录，历史推荐等数据
    TextView tv_customerhhistory_wu;//无消费记录时显示
    /**
     * Pull-down refresh is switched off in init, so only the footer load, which fetches the next
     * page, is active.
     */
    AbPullToRefreshView mAbPullToRefreshView;
    /**
     * start holds the indicator's current x offset, the end point of the last move; kuan is one
     * tab's width, the screen width divided by five. On a 1080-pixel screen kuan is 216, so tab 3
     * sits at offset 648.
     */
    float start = 0.0f, kuan;
    /**
     * Purchase history entries from initData, shown through orderadp; footer loads append to it
     * and a click on tab 1 clears it.
     */
    List<Order_YiFuKuan_Entity> orderlist;
    /**
     * One-based page number shared by all list tabs; a tab click resets it to 1, and the footer
     * listener increments it before fetching.
     */
    int page = 1;
    Orderadp orderadp;
    /**
     * Rescue record rows built in jiuyuan, with the keys name, url, stattime and endtime.
     */
    List<Map<String, Object>> jiuyuanlist;
    LinearLayout[] ll;
    /**
     * Tab titles indexed by tab number: 0 OBD, 1 purchases, 2 after-sales, 3 rescue, 4
     * recommendations; corlor and currentTab depend on this order.
     */
    TextView[] tv;
    JiuyuanAdp jiuyuanadp;
    /**
     * Recommendation rows built in lishituijian, with the keys name, phone, diqu, dizhi and url.
     */
    List<Map<String, Object>> lishituijianlist;

    /**
     * After-sales rows built in maintaininfo and shown through shouhouwaitada.
     */
    List<Map<String, Object>> shouhuolist;

    ShouhouwaitAda shouhouwaitada;

    // 当前选中的栏目（0为OBD，1-4为各列表）
    int currentTab = 0;
    LishituijianAdp lishituijianadp;
    /**
     * Set in onAttach from the host activity and sent with the profile, order, rescue and
     * after-sales requests; lishituijian sends the stored userid preference instead.
     */
    String userid;
    /**
     * Screen width in pixels from the default display, read once in init.
     */
    float width;
   /*
   五个栏目条目
    */

    TextView tv_curmorjyjl, tv_curmorgmjr, tv_curmorshjr, tv_curmorlstj, tv_obd;

    /*
    车况情况
    */
    TextView tv_car_velocity, tv_wanter_temp, tv_circle_v, tv_area_press, tv_obd_data, tv_weiqi, tv_dianliang, tv_guiya, tv_youliang, tv_guzhanma, tv_jinqiwen;

    /**
     * The load dialog currently shown; tab clicks replace it with a new one, and the request
     * callbacks dismiss it.
     */
    private AbLoadDialogFragment fragment;

    /**
     * OBD panel shown on tab 0; each list fetch hides it and shows the ListView instead.
     */
    private LinearLayout ll_obd;//obd页面

    /**
     * Mode toggles; initToggle maps server modes 1 to 4 onto the first four, and a click on
     * ibtn_xiansu only changes images locally.
     */
    ImageButton ibtn_xiansu, ibtn_xihuo, ibtn_yundong, ibtn_jieyou, ibtn_chaozai;
    Boolean bl_chaozai, bl_jieyou, bl_yundong, bl_xihuo, bl_xiansu;

    /**
     * Set in onAttach; used as the tel parameter when checking the device binding and when sending
     * a mode command.
     */
    String phone;

    boolean cmode;
    /**
     * Set in onDestroy; both the 10-second refresh runnable and the 3-second mode polling thread
     * check it and stop once it is true.
     */
    boolean isExit;
    /**
     * Created in init on the main thread, so the refresh runnable it posts runs on the UI thread
     * and may update views.
     */
    private Handler mHandler;
    /**
     * Current time as "yyyy-MM-dd HH:mm:ss"; gainTime uses it as the end of both time windows.
     */
    private String currentTimesecond;
    // 前一天的时间
    private String foreTimesecond;
    /**
     * One minute before currentTimesecond; gainTime uses it as the start of the window sent for
     * driving data.
     */
    private String foreTimesecond1;

    /**
     * Each holds "pin,start,end" built in gainTime; value uses the 24-hour window and value1 the
     * one-minute window that update receives.
     */
    private String value, value1;
    /**
     * "ok" after a mode poll with rcode 1; "on" after a failed poll or when no device is bound.
     * sendmode sends a command only while it reads "ok".
     */
    private String ok;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The third argument false inflates the layout without attaching it, because the fragment
        // system adds the returned view itself.
        view = inflater.inflate(R.layout.customer_history, container, false);
        ImmersionBar.Bar(getActivity());
        // The dialog is stored in the field so that init can dismiss it at its end and the profile
        // request can dismiss it on failure.
        fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);
        init();
        return view;
    }

    /**
     * 初始化控件__1
     */
    private void init() {

        // A Handler built without a Looper binds to the calling thread; init runs on the main
        // thread, so posted runnables may touch views.
        mHandler = new Handler();

        //获取设备宽度
        width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        // Example: a width of 1080 gives kuan = 216, the width of one of the five tabs and of the
        // indicator bar.
        kuan = width / 5;
        dqmap = new HashMap<>();
        ll_obd = (LinearLayout) view.findViewById(R.id.ll_customerdet_obd);

        ll = new LinearLayout[5];

        // The order here fixes the tab index used by corlor: the OBD title first, then purchases,
        // after-sales, rescue and recommendations.
        tv = new TextView[5];
        tv[0] = (TextView) view.findViewById(R.id.tv_customerdet_obd);
        tv[1] = (TextView) view.findViewById(R.id.tv_curmorgmjr);
        tv[2] = (TextView) view.findViewById(R.id.tv_curmorshjr);
        tv[3] = (TextView) view.findViewById(R.id.tv_curmorjyjl);
        tv[4] = (TextView) view.findViewById(R.id.tv_curmorlstj);


        /*

       初始化控件

        */


        tv_obd = (TextView) view.findViewById(R.id.tv_customerdet_obd);

        tv_curmorgmjr = (TextView) view.findViewById(R.id.tv_curmorgmjr);
        tv_curmorshjr = (TextView) view.findViewById(R.id.tv_curmorshjr);
        tv_curmorjyjl = (TextView) view.findViewById(R.id.tv_curmorjyjl);
        tv_curmorlstj = (TextView) view.findViewById(R.id.tv_curmorlstj);
        //头像加载
        abImageLoader = AbImageLoader.getInstance(getActivity());

        //获取个人信息控件
        chistory_tv_name = (TextView) view.findViewById(R.id.chistory_tv_username);
        chistory_tv_phone = (TextView) view.findViewById(R.id.chistory_tv_userphone);
        chistory_tv_date = (TextView) view.findViewById(R.id.chistory_tv_userbirth);
        chistory_tv_integral = (TextView) view.findViewById(R.id.chistory_tv_userscore);
        cr_iv_photo = (ImageView) view.findViewById(R.id.iv_userimage);
        chistory_tv_carxinghao = (TextView) view.findViewById(R.id.chistory_tv_carxinghao);
        chistory_tv_carpaihao = (TextView) view.findViewById(R.id.chistory_tv_carpaihao);
        chistory_tv_adressdetail = (TextView) view.findViewById(R.id.chistory_tv_adressdetail);

        customer_topka = (LinearLayout) view.findViewById(R.id.customer_topka);
        ms_curtomerhistor = (MyScrollView) view.findViewById(R.id.ms_curtomerhistor);
        // Starts the outer scroll view at the top, so the header is visible and the tab bar is not
        // yet pinned.
        ms_curtomerhistor.smoothScrollTo(0, 0);
        ll_customer_main = (LinearLayout) view.findViewById(R.id.ll_customer_main);
        ll_curomer_ka = (LinearLayout) view.findViewById(R.id.ll_curomer_ka);
        rl_customer_zhong = (LinearLayout) view.findViewById(R.id.rl_customer_zhong);


        //各控件赋值-----------------
        bt_customerpjjl = (Button) view.findViewById(R.id.bt_customerpjjl);
        bt_customerpjjl.setOnClickListener(this);
        customer_pingyiimg = (ImageView) view.findViewById(R.id.customer_pingyiimg);
        lv_customerhhistory = (ListView) view.findViewById(R.id.lv_customerhhistory);

        // Keeps the list from taking focus, which would otherwise let the outer scroll view jump
        // to the list when its data arrives.
        lv_customerhhistory.setFocusable(false);
        tv_customerhhistory_wu = (TextView) view.findViewById(R.id.tv_customerhhistory_wu);
        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.arv_curtomerhistor);
        bt_customerysk = (Button) view.findViewById(R.id.bt_customerysk);
        bt_customerysk.setOnClickListener(this);
        mAbPullToRefreshView.setPullRefreshEnable(false);
        // Sizes the indicator to one tab width, so move's offsets of kuan times n line up under
        // tab n.
        ViewGroup.LayoutParams para1 = customer_pingyiimg.getLayoutParams();
        para1.width = (int) kuan;// 这里是设置ImageView控件的宽为整数,单位也是像素
        customer_pingyiimg.setLayoutParams(para1);

        /**
         * 汽车行车参数
         */
        tv_car_velocity = (TextView) view.findViewById(R.id.tv_chesu);
        tv_wanter_temp = (TextView) view.findViewById(R.id.tv_shuiwen);
        tv_circle_v = (TextView) view.findViewById(R.id.tv_zhuansu);
        tv_area_press = (TextView) view.findViewById(R.id.tv_jinqiya);
        tv_obd_data = (TextView) view.findViewById(R.id.tv_guzhangma);
        tv_weiqi = (TextView) view.findViewById(R.id.tv_weiqi);
        tv_dianliang = (TextView) view.findViewById(R.id.tv_dianliang);
        tv_guiya = (TextView) view.findViewById(R.id.tv_guiya);
        tv_youliang = (TextView) view.findViewById(R.id.tv_youliang);
        tv_guzhanma = (TextView) view.findViewById(R.id.tv_guzhanma);
        tv_jinqiwen = (TextView) view.findViewById(R.id.tv_jinqiwen);

        ibtn_chaozai = (ImageButton) view.findViewById(R.id.ibtn_chaozai);
        ibtn_jieyou = (ImageButton) view.findViewById(R.id.ibtn_jieyou);
        ibtn_yundong = (ImageButton) view.findViewById(R.id.ibtn_yundong);
        ibtn_xihuo = (ImageButton) view.findViewById(R.id.ibtn_xihuo);
        ibtn_xiansu = (ImageButton) view.findViewById(R.id.ibtn_xiansu);
        ibtn_chaozai.setOnClickListener(this);
        ibtn_jieyou.setOnClickListener(this);
        ibtn_yundong.setOnClickListener(this);
        ibtn_xihuo.setOnClickListener(this);
        ibtn_xiansu.setOnClickListener(this);

        //---------------------------------------

        ms_curtomerhistor.setOnScrollListener(this);//设置滑动侦听
        tv_obd.setOnClickListener(this);
        tv_curmorgmjr.setOnClickListener(this);
        tv_curmorshjr.setOnClickListener(this);
        tv_curmorjyjl.setOnClickListener(this);
        tv_curmorlstj.setOnClickListener(this);
//---------------文件关联
        userInfo(userid);
        // Each adapter keeps a reference to its list, so the fetch methods change these lists in
        // place and call notifyDataSetChanged; replacing a list object would detach it from its
        // adapter.
        orderlist = new ArrayList<>();
        orderadp = new Orderadp(getActivity(), orderlist);

        jiuyuanlist = new ArrayList<>();
        jiuyuanadp = new JiuyuanAdp(getActivity(), jiuyuanlist);

        lishituijianlist = new ArrayList<>();
        lishituijianadp = new LishituijianAdp(getActivity(), lishituijianlist);

        shouhuolist = new ArrayList<>();
        shouhouwaitada = new ShouhouwaitAda(getActivity(), shouhuolist);
        // Handles a footer pull-up: increments page, then refetches for the current tab. Tab 0 has
        // no paged data, so it only ends the loading state.
        mAbPullToRefreshView.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // The tab click already loaded page 1, so the first footer load asks for page 2,
                // the next for page 3, and so on.
                ++page;
                if (currentTab == 0) {
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                }
                if (currentTab == 1) {
                    initData();

                }
                if (currentTab == 2) {

                    maintaininfo();
                }
                if (currentTab == 3) {

                    jiuyuan();
                }
                if (currentTab == 4) {

                    lishituijian();
                }
            }
        });
        // start is still 0 here, so the indicator stays under tab 0 and the OBD title is
        // highlighted.
        move(start, 0);
        corlor(0);
        currentTab = 0;
        // Dismissed right after the requests are started, without waiting for the profile reply.
        fragment.dismiss();
        // Binding check by phone; only a bound device starts the refresh loop and the mode
        // polling.
        checkObd(phone);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isExit = true;
    }

    /**
     * 绑定 Obd
     */
    private void checkObd(String p) {
        // Sends the customer's phone as tel; the reply says whether a device is bound and gives
        // its pin and device number.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("tel", p);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET,
                "http://obd-bind.example:8088/OBD/obd.ashx", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Gson gson = new Gson();
                        // Three outcomes follow: "无信息" or an empty device number mean nothing is
                        // bound; a non-empty device number starts both loops.
                        ObdBangBean obd_bind = gson.fromJson(arg0.result.toString(), ObdBangBean.class);
                        if (obd_bind.getObd().getSuccess().equals("无信息")) {
                            ToastUtils.showToast(getContext(), "该用户没有绑定obd");
                            // Marks the account as unbound so that sendmode refuses mode commands.
                            ok = "on";
                        } else if (obd_bind.getObd().getSuccess().equals("有信息") && obd_bind.getObd().getShebei().equals("")) {
                            ToastUtils.showToast(getContext(), "该用户没有绑定obd");
                            ok = "on";
                        } else if (obd_bind.getObd().getSuccess().equals("有信息") && !obd_bind.getObd().getShebei().equals("")) {
                            // Saved to fields because the refresh runnable, the polling thread and
                            // the mode commands all read them later.
                            pin1 = obd_bind.getObd().getPin();
                            equipmentNum = obd_bind.getObd().getShebei();

                            // The first run happens at once through post, and each run reposts
                            // itself after 10,000 ms until isExit is set.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {

                                    // Passes pin1 as gainTime's method argument and the device
                                    // number as its pin, so the data request sends pin1 as pin and
                                    // the window string starts with the device number.
                                    gainTime(pin1, equipmentNum);
                                    // 页面未退出时每10秒刷新一次
                                    if (!isExit) {
                                        mHandler.postDelayed(this, 10000);
                                    }
                                }
                            });
                            // Started only from this branch; checkObd is called once from init, so
                            // only one polling thread runs.
                            getCurMode();
                        }

                    }
                });

    }


    /**
     * 获取当前标记模式
     */
    public void getCurMode() {

        // Runs on a worker thread because getmode blocks on network I/O; it polls every 3,000 ms
        // until isExit is true.
        new Thread() {
            public void run() {
                super.run();
                while (!isExit) {
                    getmode("currentmode", pin1, equipmentNum);
                    try {

                        sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }.start();

    }

    /**
     * Set by checkObd from the binding reply; they stay null until a bound device is found, and
     * the mode command text includes both.
     */
    String pin1;
    String equipmentNum;

    /**
     * 获取当前模式
     */
    private void getmode(final String method, final String pin, final String value) {
        // Makes a blocking HTTP call on the calling thread, so it must not run on the main thread;
        // getCurMode calls it from its worker thread.
        Log.i("getmode", "method=" + method + "&pin=" + pin + "&value=" + value);
        // The query is built by plain concatenation, so pin and value are sent without URL
        // encoding.
        String url = URL.currentmode + "?method=" + method + "&pin=" + pin + "&value=" + value;
        HttpGet httpRequest = new HttpGet(url);

        HttpClient httpClient = new DefaultHttpClient();

        try {
            HttpResponse httpResponse = httpClient.execute(httpRequest);
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    httpResponse.getEntity().getContent()));
            StringBuffer strBuffer = new StringBuffer("");
            String line = null;
            String lineSeparator = System.getProperty("line.separator");

            // Reads the whole body line by line, appending the system line separator after each
            // line, before it is parsed as JSON.
            while ((line = reader.readLine()) != null) {
                strBuffer.append(line + lineSeparator);
            }

            reader.close();
            reader = null;
            final String str = strBuffer.toString();
            Log.i("mygetmode", str);

            Gson gson = new Gson();
            // rtip carries the mode string that initToggle maps onto the toggle images, as well as
            // the text shown when rcode is not 1.
            Obdmode obdmode = gson.fromJson(str, Obdmode.class);
            final String mode = obdmode.getRtip();
            // Button backgrounds may only change on the main thread, so the toggle update is
            // posted to the main looper.
            Handler handler = new Handler(Looper.getMainLooper());
            //Post参数为需要在UI线程执行的代码
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initToggle(mode);
                }
            });


            // While rcode stays other than 1, each 3-second poll sets ok to "on" and shows the
            // rtip toast again.
            if (obdmode.getRcode().equals("1")) {
                ok = "ok";
            } else {
                ok = "on";
                showToast(obdmode.getRtip().toString());
            }
        } catch (Exception e) {
            // Any network or parse error is only printed; ok keeps its previous value and the next
            // poll tries again.
            e.printStackTrace();
        } finally {
            // A new client is created per call, so its connection manager is shut down here on
            // both the success and the error path.
            httpClient.getConnectionManager().shutdown();
        }
    }

    private void showToast(final String content) {
        // Posting to the main looper lets worker threads call this; the toast is skipped if the
        // fragment has been detached by then.
        Handler handler = new Handler(Looper.getMainLooper());
        //Post参数为需要在UI线程执行的代码
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 是否在线
     */
    private void isOnline(final String msg) {

        // Checks on a worker thread whether the bound device is online, using method isonline with
        // pin1 and equipmentNum; sendmode then runs on this same thread.
        new Thread() {
            public void run() {
                super.run();
                String url = URL.currentmode + "?method=isonline&pin=" + pin1 + "&value=" + equipmentNum;
                HttpGet httpRequest = new HttpGet(url);
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpResponse httpResponse = httpClient.execute(httpRequest);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(
                            httpResponse.getEntity().getContent()));
                    StringBuffer strBuffer = new StringBuffer("");
                    String line = null;
                    String lineSeparator = System.getProperty("line.separator");
                    while ((line = reader.readLine()) != null) {
                        strBuffer.append(line + lineSeparator);
                    }
                    reader.close();
                    reader = null;
                    final String str = strBuffer.toString();
                    Log.i("mygetmode", str);
                    Gson gson = new Gson();
                    OnlineModel onlineModel = gson.fromJson(str, OnlineModel.class);
                    // rcode "1" means online and the command goes on to sendmode; otherwise the
                    // server's rtip is shown as a toast.
                    if (onlineModel.getRcode().equals("1")) {

                        sendmode(msg);
                    } else {
                        showToast(onlineModel.getRtip());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 发送指令
     */
    private void sendmode(final String msg) {
        // Sends only after the latest mode poll returned rcode 1; in every other state a "no
        // device bound" toast is shown instead.
        if (ok.equals("ok")) {
            RequestParams params = new RequestParams();
            // The fixed type "kh" and msgtype "10" go with the customer's phone, the command text
            // and the sender's stored userid.
            params.addQueryStringParameter("type", "kh");
            params.addQueryStringParameter("msgtype", "10");
            params.addQueryStringParameter("tel", phone);
            params.addQueryStringParameter("msgcontent", msg);
            params.addQueryStringParameter("senderuid", MyApplication.shared.getString("userid", ""));
            HttpUtils http = new HttpUtils();
            http.send(HttpRequest.HttpMethod.GET, URL.sendmode, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                    showToast("网络连接超时！");
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    Gson gson = new Gson();
                    Tuibean tuibean = gson.fromJson(arg0.result.toString(), Tuibean.class);
                    // Shows the server's result text from the Tuibean reply as a toast.
                    showToast(tuibean.getResult().toString());
                }
            });

        }else{
            ToastUtils.showToast(getContext(),"没有绑定设备，不能修改模式！");
        }
    }

    /**
     * 获取车辆当前行驶状态并显示行车参数
     */
    private void update(final String method, final String pin,
                        final String value) {
        // Requests the recent data stream for the vehicle; gainTime passes the one-minute window
        // as value.
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("method", method);
        params.addQueryStringParameter("pin", pin);
        params.addQueryStringParameter("value", value);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://obd-data.example:10001/ajaix2.aspx", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {


            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                Log.i("wodeo", arg0.result.toString());
                Gson gson = new Gson();
                HomeBean hbean = gson.fromJson(arg0.result.toString(), HomeBean.class);
                // Here success is rcode "0", unlike the other endpoints, which use "1"; any other
                // code leaves the labels as they were.
                if (hbean.getRcode().toString().equals("0")) {
                    // Values are read by position from the first stream: 0 engine speed, 1 vehicle
                    // speed, 2 water temperature, 3 fuel, 4 intake pressure, 5 intake temperature.
                    if (hbean.getDatastream().size() > 0) {
                        //获取返回数据信息
                        String rm, spm, twm, yylm, gzm, wdm;


                        // Strips leading zeros: "0085" becomes "85", and "0000" becomes "", which
                        // the checks below show as 0.
                        rm = hbean.getDatastream().get(0).getValues().get(0).getValue().replaceFirst("^0*", "");
                        spm = hbean.getDatastream().get(0).getValues().get(1).getValue().replaceFirst("^0*", "");
                        twm = hbean.getDatastream().get(0).getValues().get(2).getValue().replaceFirst("^0*", "");
                        yylm = hbean.getDatastream().get(0).getValues().get(3).getValue().replaceFirst("^0*", "");
                        gzm = hbean.getDatastream().get(0).getValues().get(4).getValue().replaceFirst("^0*", "");
                        wdm = hbean.getDatastream().get(0).getValues().get(5).getValue().replaceFirst("^0*", "");

                        //车速
                        if (spm != null && !"".equals(spm) && !spm.contains("*")) {
                            tv_car_velocity.setText(spm + "km/h");
                        } else {
                            tv_car_velocity.setText("0km/h");
                        }
                        //转速
                        if (rm != null && !"".equals(rm) && !rm.contains("*")) {
                            tv_circle_v.setText(rm + "r/min");
                        } else {
                            tv_circle_v.setText("0r/min");
                        }
                        //水温
                        if (twm != null && !"".equals(twm) && !twm.contains("*")) {
                            tv_wanter_temp.setText(twm + "℃");
                        } else {
                            tv_wanter_temp.setText("0℃");
                        }
                        //油耗量
                        if (yylm != null && !"".equals(yylm) && !yylm.contains("*")) {
                            tv_youliang.setText(yylm + "ml");
                        } else {
                            tv_youliang.setText("0ml");
                        }
                        //进气压
                        if (gzm != null && !"".equals(gzm) && !gzm.contains("*")) {
                            tv_area_press.setText(gzm + "KPA");
                        } else {
                            tv_area_press.setText("0KPA");
                        }
                        //进气温
                        if (wdm != null && !"".equals(wdm) && !wdm.contains("*")) {
                            tv_jinqiwen.setText(wdm + "℃");

                        } else {
                            tv_jinqiwen.setText("0℃");
                        }

                    } else {
                        // An empty stream list shows "暂无" on all six labels.
                        tv_car_velocity.setText("暂无");
                        tv_circle_v.setText("暂无");
                        tv_wanter_temp.setText("暂无");
                        tv_youliang.setText("暂无");
                        tv_area_press.setText("暂无");
                        tv_jinqiwen.setText("暂无");

                    }
                }

            }
        });
    }


    Map<String, String> dqmap;//放置地区

    /**
     * 查询故障码个数
     */
    @SuppressWarnings("deprecation")
    private void getObdNumber(final String method, final String pin) {
        // Only method and the device number (sent as para) are used in the request; value1 only
        // appears in the logs.
        Log.i("jingbo2", "method=" + method + "&pin=" + pin + "&value=" + value1);
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("method", method);
        params.addQueryStringParameter("para", pin);
        Log.i("1liusijia", "故障诊断参数===method=" + method + "," + "pin=" + pin + "," + "value=" + value1);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.GET, "http://obd-data.example:10001/service.aspx", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Gson gson = new Gson();
                OObdBean oobdbean = gson.fromJson(arg0.result.toString(), OObdBean.class);
                // Code "1" shows the server's count on the fault-code label; any other code shows
                // "暂无".
                if (oobdbean.getCode().equals("1")) {
                    tv_guzhanma.setText(oobdbean.getCount());
                } else {
                    tv_guzhanma.setText("暂无");
                }
            }
        });
    }

    private void gainTime(final String method, final String pin) {
        // Example: at 10:00:00 today, foreTimesecond is 10:00:00 the day before, foreTimesecond1
        // is 09:59:00, and value1 is "<pin>,<today> 09:59:00,<today> 10:00:00".
        currentTimesecond = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        foreTimesecond = getDateTimeFromMillisecond(timeStrToSecond(currentTimesecond));
        foreTimesecond1 = getDateTimeFromMillisecond(timeStrToSecond1(currentTimesecond));
        value = pin + "," + foreTimesecond + "," + currentTimesecond;
        value1 = pin + "," + foreTimesecond1 + "," + currentTimesecond;
        System.out.println("用户信息" + method + value);
        // Both requests are asynchronous; each refresh cycle issues one data-stream request and
        // one fault-count request.
        update("getdatastream", method, value1);
        getObdNumber("geterrorcountbydevice", pin);
    }

    /**
     * Despite its name it returns milliseconds: the parsed time minus 3,600,000 × 24 = 86,400,000
     * ms, one day. It returns -1 if parsing fails.
     */
    public static Long timeStrToSecond(String time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(time);
            Long second = date.getTime() - 3600000 * 24;
            return second;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (long) -1;
    }

    /**
     * Same parsing as timeStrToSecond but subtracts 60,000 ms, one minute; it also returns -1 on a
     * parse error.
     */
    public static Long timeStrToSecond1(String time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(time);
            Long second = date.getTime() - 60000;
            return second;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (long) -1;
    }

    public static String getDateTimeFromMillisecond(Long millisecondLong) {
        // Formats in the device's default time zone, matching the zone used to parse, so the round
        // trip keeps the wall-clock shift exact.
        SimpleDateFormat simpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(millisecondLong);
        return simpleDateFormatter.format(date);
    }

    /**
     * 设置字体颜色
     */
    private void corlor(int wz) {
        // Resets every tab title to the unselected color, then marks the one at wz; wz must be
        // between 0 and 4.
        for (int i = 0; i < tv.length; i++) {
            tv[i].setTextColor(getResources().getColor(R.color.nokehu));
        }
        tv[wz].setTextColor(getResources().getColor(R.color.kappornoxuan));

    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.tv_customerdet_obd:
                // Tab 0 loads nothing, so the dialog shown here is dismissed a few lines later in
                // the same click.
                fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                move(start, 0);
                corlor(0);

                currentTab = 0;
                page = 1;
                // Restores orderadp, clears the purchase list and swaps the list for the OBD
                // panel; the panel's data keeps coming from the 10-second loop.
                lv_customerhhistory.setAdapter(orderadp);
                orderlist.clear();
                lv_customerhhistory.setVisibility(View.GONE);
                ll_obd.setVisibility(View.VISIBLE);

                tv_customerhhistory_wu.setVisibility(View.GONE);
                fragment.dismiss();
                break;

            case R.id.bt_customerpjjl://返回评价记录

                startActivity(new Intent(getActivity(), PingJiaRecordActivity.class));
                break;
            case R.id.bt_customerysk://返回应收款额
                startActivity(new Intent(getActivity(), YingShouKuanXiang.class));
                break;
            case R.id.tv_curmorgmjr://返回历史购买

                fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                // Animates from the previous offset to one tab width and resets paging before the
                // first page is requested.
                move(start, kuan);
                corlor(1);
                currentTab = 1;
                page = 1;
                orderlist.clear();
                lv_customerhhistory.setAdapter(orderadp);
                initData();
                break;
            case R.id.tv_curmorshjr://返回售后保养

                fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                // Clears the after-sales rows before page 1, because maintaininfo only appends.
                move(start, kuan * 2);
                corlor(2);
                currentTab = 2;
                page = 1;
                shouhuolist.clear();

                lv_customerhhistory.setAdapter(shouhouwaitada);
                maintaininfo();
                break;
            case R.id.tv_curmorjyjl://返回救援记录


                fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                // Rescue tab: it resets to page 1 and clears the old rows, because jiuyuan only
                // appends.
                currentTab = 3;
                move(start, kuan * 3);
                corlor(3);
                page = 1;
                jiuyuanlist.clear();
                lv_customerhhistory.setAdapter(jiuyuanadp);
                jiuyuan();
                break;
            case R.id.tv_curmorlstj://返回历史推荐
                // No load dialog is shown and the list is not cleared here. lishituijian() clears
                // lishituijianlist itself on the first page's reply.
                currentTab = 4;
                page = 1;
                move(start, kuan * 4);
                corlor(4);
                lv_customerhhistory.setAdapter(lishituijianadp);

                lishituijian();
                break;
            case R.id.ibtn_chaozai:
                // Command text is "<mode label>:<stored userphone>:<pin1>:<equipmentNum>";
                // isOnline sends it only if the device reports online.
                isOnline("常规模式:" + MyApplication.shared.getString("userphone", "") + ":" + pin1 + ":" + equipmentNum);
                break;
            case R.id.ibtn_jieyou:

                isOnline("动力模式1:" + MyApplication.shared.getString("userphone", "") + ":" + pin1 + ":" + equipmentNum);
                break;
            case R.id.ibtn_yundong:
                isOnline("动力模式2:" + MyApplication.shared.getString("userphone", "") + ":" + pin1 + ":" + equipmentNum);
                break;
            case R.id.ibtn_xihuo:
                isOnline("动力模式3:" + MyApplication.shared.getString("userphone", "") + ":" + pin1 + ":" + equipmentNum);
                break;
            case R.id.ibtn_xiansu:
                // Unlike the other four mode buttons, this one sends no request; it only lights
                // its own image and turns off the rest.
                ibtn_chaozai.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_jieyou.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_yundong.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_xihuo.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_xiansu.setBackgroundResource(R.drawable.toggle_me_on);
                break;
            default:
                break;
        }

    }


    //初始化历史推荐数据
    private void lishituijian() {

        // Switches the view to the list before the reply arrives; the empty-state text is set only
        // in the reply.
        lv_customerhhistory.setVisibility(View.VISIBLE);
        ll_obd.setVisibility(View.GONE);
        AbRequestParams params = new AbRequestParams();
        // Sends action 0, the stored userid preference rather than the userid field, and the
        // current page.
        params.put("action", 0);
        params.put("uid", MyApplication.shared.getString("userid", ""));
        params.put("page", page);
        Request.Post(URL.tuijianyouliString, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // Cleared on the first page's reply only, so footer loads append to the
                    // earlier pages.
                    if (page == 1) {
                        lishituijianlist.clear();
                    }
                    JSONObject json = new JSONObject(content);
                    if (json.get("status").toString().equals("1")) {
                        lv_customerhhistory.setVisibility(View.VISIBLE);
                        tv_customerhhistory_wu.setVisibility(View.GONE);
                        JSONArray jArray = json.getJSONArray("data");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jobj = jArray.getJSONObject(i);
                            Map<String, Object> map = new HashMap<String, Object>();
                            QUbianma qu = new QUbianma(getActivity());
                            // Maps region codes to names; province, city and district codes are
                            // looked up and joined into one region string.
                            Map<String, String> map2 = qu.initProvinceDatas();
                            map.put("name", jobj.getString("name"));
                            map.put("phone", jobj.getString("phone"));
                            // Only a province code longer than four characters is resolved;
                            // shorter or empty codes give an empty region.
                            if (jobj.getString("province").length() > 4) {
                                map.put("diqu", map2.get(jobj.getString("province")) + map2.get(jobj.getString("city")) + map2.get(jobj.getString("district")));
                            } else {
                                map.put("diqu", "");

                            }
                            map.put("dizhi", jobj.getString("address"));
                            map.put("url", "");
                            lishituijianlist.add(map);

                        }

                    } else {
                        // A non-1 status ends paging: with no rows at all the empty-state text
                        // shows, otherwise the rows already loaded stay visible.
                        if (lishituijianlist.size() < 1) {
                            lv_customerhhistory.setVisibility(View.GONE);
                            tv_customerhhistory_wu.setVisibility(View.VISIBLE);
                            Log.i("cjn", "请求成功但是没有数据");
                        } else {
                            tv_customerhhistory_wu.setVisibility(View.GONE);
                            Log.i("cjn", "已经全部加载成功");

                        }

                    }
                    // Unlike the other list fetches, no load dialog is dismissed here, because the
                    // recommendation tab shows none.
                    lishituijianadp.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // The toast needs an attached activity, but the loading state is ended in either
                // case.
                if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_LONG).show();
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onFinish() {

            }

        });

    }

    /**
     * 理移动横杠，并刷新当前颜色状态
     *
     * @param fromXDelta 移动距离的起点
     * @param toXDelta   终点
     */
    private void move(float fromXDelta, float toXDelta) {
        // 始终定位在马上要移动的位置
        customer_pingyiimg.setX(0);
        start = toXDelta;
        // 设置移动动画的起始位置和终点位置，这里只是设置了x轴的相对偏移量
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, start, 0, 0);
        // 设置动画的时间
        animation.setDuration(100);
        // 清除动画，设置填充后，这里要先清除再设定填充才会起作用
        customer_pingyiimg.clearAnimation();
        // 启动动画
        customer_pingyiimg.startAnimation(animation);
        // 设置动画填充
        animation.setFillAfter(true);
    }


    /**
     * Fills the profile labels; a field that is empty or the literal string "null" shows only its
     * label.
     */
    private void userInfo(String userid) {
        AbRequestParams params = new AbRequestParams();
        params.put("userId", userid);
        Request.Post(URL.userInfo, params, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                fragment.dismiss();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject josn = new JSONObject(content);
                    // A status other than "1" leaves the labels as inflated and the dialog
                    // untouched.
                    if (josn.getString("status").equals("1")) {
                        JSONObject json = josn.getJSONObject("data");
                        //---------
                        if (json.getString("brand") != null && !json.getString("brand").equals("") && !json.getString("brand").equals("null")) {
                            chistory_tv_carxinghao.setText("车辆型号：" + json.getString("brand"));
                        } else {
                            chistory_tv_carxinghao.setText("车辆型号：");

                        }
                        if (json.getString("plate") != null && !json.getString("plate").equals("") && !json.getString("plate").equals("null")) {
                            chistory_tv_carpaihao.setText("车牌号：" + json.getString("plate"));
                        } else {
                            chistory_tv_carpaihao.setText("车牌号：");
                        }
                        if (json.getString("userName") != null && !json.getString("userName").equals("") && !json.getString("userName").equals("null")) {
                            chistory_tv_name.setText("姓名：" + json.getString("userName"));
                        } else {
                            chistory_tv_name.setText("姓名：");

                        }
                        if (json.getString("loginName") != null && !json.getString("loginName").equals("") && !json.getString("loginName").equals("null")) {
                            chistory_tv_phone.setText("手机：" + json.getString("loginName"));
                        } else {
                            chistory_tv_phone.setText("手机：");

                        }
                        if (json.getString("birthday") != null && !json.getString("birthday").equals("") && !json.getString("birthday").equals("null")) {
                            chistory_tv_date.setText("生日：" + json.getString("birthday"));
                        } else {
                            chistory_tv_date.setText("生日：");

                        }
                        if (json.getString("userScore") != null && !json.getString("userScore").equals("") && !json.getString("userScore").equals("null")) {
                            chistory_tv_integral.setText("积分：" + json.getString("userScore"));
                        } else {
                            chistory_tv_integral.setText("积分：");

                        }
                        if (json.getString("address") != null && !json.getString("address").equals("") && !json.getString("address").equals("null")) {
                            chistory_tv_adressdetail.setText("详细地址：" + json.getString("address"));
                        } else {
                            chistory_tv_adressdetail.setText("详细地址：");

                        }
                        if (json.getString("userPhoto") != null && !json.getString("userPhoto").equals("") && !json.getString("userPhoto").equals("null")) {
                            String st = json.getString("userPhoto");
                            // The stored photo path is appended to the fixed host; the default
                            // avatar shows while loading and if the load fails.
                            abImageLoader.display(cr_iv_photo, "http://www.app-host.example/" + st, R.drawable.mine_touxiang);
                        } else {
                            cr_iv_photo.setImageResource(R.drawable.mine_touxiang);
                        }

                    }
                } catch (JSONException e) {
                    // A malformed reply dismisses the load dialog; the labels keep their layout
                    // defaults.
                    fragment.dismiss();
                    e.printStackTrace();
                }
            }


        });
    }

    /**
     * Fetches vehicle data for userid and sets the model, plate and address labels, with no check
     * for empty or "null" values.
     */
    private void vehicle() {

        AbRequestParams params = new AbRequestParams();
        params.put("userId", userid);
        Request.Post(URL.vehicle, params, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                fragment.dismiss();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject josn = new JSONObject(content);
                    if (josn.getString("status").equals("1")) {
                        JSONObject json = josn.getJSONObject("data");
                        chistory_tv_carxinghao.setText("车辆型号：" + json.getString("brand"));
                        chistory_tv_carpaihao.setText("车牌号：" + json.getString("plate"));
                        chistory_tv_adressdetail.setText("详细地址" + json.getString("address"));

                    }
                } catch (JSONException e) {
                    fragment.dismiss();
                    e.printStackTrace();
                }
            }


        });

    }

    @Override
    public void onScroll(int y) {
        // The threshold is the header's bottom edge, read on every call so that it follows layout
        // changes.
        searchLayoutTop = ll_customer_main.getBottom();

        if (y >= searchLayoutTop) {
            // The parent checks move the bar only when it crosses the threshold; adding a view
            // that still has a parent throws, so it is removed first.
            if (rl_customer_zhong.getParent() != customer_topka) {
                // Puts the indicator at the selected tab's offset when the bar changes parent, so
                // it stays under the selected tab.
                customer_pingyiimg.setX(start);
                ll_curomer_ka.removeView(rl_customer_zhong);
                customer_topka.addView(rl_customer_zhong);
            }
        } else {
            if (rl_customer_zhong.getParent() != ll_curomer_ka) {
                customer_pingyiimg.setX(start);
                customer_topka.removeView(rl_customer_zhong);
                ll_curomer_ka.addView(rl_customer_zhong);
            }
        }
    }

    //初始化

    public void initData() {
        // Purchase history: it requests orders with status 5 for userid at the current page,
        // appending rows to orderlist.
        lv_customerhhistory.setVisibility(View.VISIBLE);
        ll_obd.setVisibility(View.GONE);
        AbRequestParams params = new AbRequestParams();
        params.put("id",userid);
        params.put("status",5);
        params.put("page", page+"");
        Request.Post(URL.order, params, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
                fragment.dismiss();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject josn = new JSONObject(content);
                    if (josn.get("status").toString().equals("1")) {
                        lv_customerhhistory.setVisibility(View.VISIBLE);
                        tv_customerhhistory_wu.setVisibility(View.GONE);
                        JSONArray data = josn.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jo = data.getJSONObject(i);
                            Order_YiFuKuan_Entity yf = new Order_YiFuKuan_Entity();
                            // optString yields "" for a missing key, but getJSONArray("goods")
                            // throws if an order has no goods; the catch below then ends loading
                            // and dismisses the dialog.
                            yf.setOrderId(jo.optString("orderId"));
                            yf.setOrderNo(jo.optString("orderNo"));
                            yf.setAreaId1(jo.optString("areaId1"));
                            yf.setAreaId2(jo.optString("areaId2"));
                            yf.setAreaId3(jo.optString("areaId3"));
                            yf.setServiceId(jo.optString("serviceId"));
                            yf.setTotalMoney(jo.optString("totalMoney"));
                            yf.setOrderStatus(jo.optString("orderStatus"));
                            yf.setDeliverMoney(jo.optString("deliverMoney"));
                            yf.setPayType(jo.optString("payType"));
                            yf.setDeliverType(jo.optString("deliverType"));
                            yf.setUserAddress(jo.optString("userAddress"));
                            yf.setUserTel(jo.optString("userTel"));
                            yf.setUserPhone(jo.optString("userPhone"));
                            yf.setCreateTime(jo.optString("createTime"));
                            yf.setIsAppraises(jo.optString("isAppraises"));
                            JSONArray goods = jo.getJSONArray("goods");
                            List<Order_YiFuKuan_Goods> ooo = new ArrayList<>();
                            for (int ii = 0; ii < goods.length(); ii++) {
                                JSONObject joo = goods.getJSONObject(ii);
                                Order_YiFuKuan_Goods g = new Order_YiFuKuan_Goods();
                                g.setId(joo.optString("id"));
                                g.setOrderId(joo.optString("orderId"));
                                g.setGoodsId(joo.optString("goodsId"));
                                g.setGoodsNums(joo.optString("goodsNums"));
                                g.setGoodsPrice(joo.optString("goodsPrice"));
                                g.setGoodsAttrId(joo.optString("goodsAttrId"));
                                g.setGoodsAttrName(joo.optString("goodsAttrName"));
                                g.setGoodsName(joo.optString("goodsName"));
                                g.setGoodsThums(joo.optString("goodsThums"));
                                g.setM_three(joo.optString("m_three"));
                                g.setIsgoods(joo.optString("isgoods"));
                                ooo.add(g);
                            }
                            yf.setGoods(ooo);
                            orderlist.add(yf);
                        }
                        Log.i("cjn", "请求成功");
                    } else {
                        // A non-1 status ends paging: with no rows the empty-state text shows,
                        // otherwise the earlier pages stay.
                        if (orderlist.size() < 1) {
                            lv_customerhhistory.setVisibility(View.GONE);
                            tv_customerhhistory_wu.setVisibility(View.VISIBLE);
                            Log.i("cjn", "请求成功但是没有数据");
                        } else {
                            tv_customerhhistory_wu.setVisibility(View.GONE);
                            Log.i("cjn", "已经全部加载成功");

                        }

                    }
                    orderadp.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    // Every success path ends the footer and header loading states and closes the
                    // dialog the tab click opened.
                    fragment.dismiss();

                } catch (JSONException e) {
                    e.printStackTrace();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    fragment.dismiss();
                }
            }

        });

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.i("fragment_111111111", "onAttach");
        // The cast requires MainCustomerActivity as host; attaching this fragment to any other
        // activity throws ClassCastException.
        MainCustomerActivity mainCustomerActivity = (MainCustomerActivity) context;
        userid = mainCustomerActivity.userid();
        phone = mainCustomerActivity.phone();
    }

    private void jiuyuan() {

        lv_customerhhistory.setVisibility(View.VISIBLE);
        ll_obd.setVisibility(View.GONE);
        AbRequestParams params = new AbRequestParams();
        params.put("userId", userid);
        // Rescue records for userid at the current page; rows are appended, so the tab click
        // clears the list first.
        params.put("page", "" + page);
        Request.Post(URL.jiuyuan, params, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
                fragment.dismiss();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject josn = new JSONObject(content);
                    if (josn.get("status").toString().equals("1")) {
                        lv_customerhhistory.setVisibility(View.VISIBLE);
                        tv_customerhhistory_wu.setVisibility(View.GONE);
                        JSONArray data = josn.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jo = data.getJSONObject(i);
                            Map<String, Object> map = new HashMap<String, Object>();
                            // get() throws on a missing key, which aborts the whole page through
                            // the catch; stattime is taken from update_time and endtime from
                            // create_time.
                            map.put("name", jo.get("remark").toString());
                            map.put("url", jo.get("userPhoto1").toString());
                            map.put("stattime", jo.get("update_time").toString());
                            map.put("endtime", jo.get("create_time").toString());
                            jiuyuanlist.add(map);

                        }
                        Log.i("cjn", "请求成功");
                    } else {
                        if (jiuyuanlist.size() < 1) {
                            lv_customerhhistory.setVisibility(View.GONE);
                            tv_customerhhistory_wu.setVisibility(View.VISIBLE);
                            Log.i("cjn", "请求成功但是没有数据");
                        } else {
                            tv_customerhhistory_wu.setVisibility(View.GONE);
                            Log.i("cjn", "已经全部加载成功");

                        }
                    }
                    jiuyuanadp.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    fragment.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    fragment.dismiss();
                }
            }
        });
    }

    private void maintaininfo() {
        lv_customerhhistory.setVisibility(View.VISIBLE);
        ll_obd.setVisibility(View.GONE);
        AbRequestParams params = new AbRequestParams();
        params.put("userid", userid);
        // Sends agree 2 with userid and page; rows are appended to shouhuolist.
        params.put("page", page);
        params.put("agree", 2);
        Request.Post(URL.maintain_info, params, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
                fragment.dismiss();
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject josn = new JSONObject(content);
                    // The raw value is compared to a String, so this branch runs only when status
                    // arrives as the JSON string "1", not the number 1.
                    if (josn.get("status").equals("1")) {
                        lv_customerhhistory.setVisibility(View.VISIBLE);
                        tv_customerhhistory_wu.setVisibility(View.GONE);
                        JSONArray data = josn.getJSONArray("data");
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject jo = data.getJSONObject(i);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("orderNo", jo.get("orderNo").toString());
                            map.put("goodsurl", jo.get("goodsThums").toString());
                            map.put("goodsName", jo.get("goodsName").toString());
                            map.put("remark", jo.get("remark").toString());
                            // The key "phone" is written twice; the later put with the phone field
                            // replaces this userphone1 value.
                            map.put("phone", jo.get("userphone1").toString());
                            map.put("createTime", jo.get("m_time").toString());
                            map.put("shu", 2);

                            map.put("goodsId", jo.get("goodsid").toString());
                            map.put("orderId", jo.get("orderid").toString());
                            map.put("photo", jo.get("photo").toString());
                            map.put("content", jo.get("content").toString());
                            map.put("address", jo.get("address").toString());
                            map.put("phone", jo.get("phone").toString());
                            map.put("shopPrice", jo.get("shopPrice").toString());
                            map.put("isgoods", jo.get("isgoods").toString());
                            map.put("goodsSn", jo.get("goodsSn").toString());
                            map.put("goodsPart", jo.get("goodsPart").toString());
                            map.put("logTime", jo.get("logTime").toString());
                            map.put("reason", jo.get("reason").toString());
                            map.put("userid", jo.get("userid").toString());

                            shouhuolist.add(map);

                        }
                        // Only this branch notifies the adapter; the no-more-data branch changes
                        // visibility only.
                        shouhouwaitada.notifyDataSetChanged();
                    } else {
                        if (shouhuolist.size() < 1) {
                            System.out.println("============测试");
                            lv_customerhhistory.setVisibility(View.GONE);
                            tv_customerhhistory_wu.setVisibility(View.VISIBLE);
                            Log.i("cjn", "请求成功但是没有数据");
                        } else {
                            tv_customerhhistory_wu.setVisibility(View.GONE);
                            Log.i("cjn", "已经全部加载成功");
                        }

                    }
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    fragment.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                    fragment.dismiss();
                }
            }


        });
    }

    /**
     * 初始化 上部开关image
     */
    private void initToggle(String states) {
        // Modes "1" to "4" light one of the first four toggles; any other string turns all four
        // off, and ibtn_xiansu is never changed here.
        switch (states) {
            case "1":
                ibtn_chaozai.setBackgroundResource(R.drawable.toggle_me_on);
                ibtn_jieyou.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_yundong.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_xihuo.setBackgroundResource(R.drawable.toggle_me_off);

                break;
            case "2":
                ibtn_chaozai.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_jieyou.setBackgroundResource(R.drawable.toggle_me_on);
                ibtn_yundong.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_xihuo.setBackgroundResource(R.drawable.toggle_me_off);
                break;
            case "3":
                ibtn_chaozai.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_jieyou.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_yundong.setBackgroundResource(R.drawable.toggle_me_on);
                ibtn_xihuo.setBackgroundResource(R.drawable.toggle_me_off);

                break;
            case "4":
                ibtn_chaozai.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_jieyou.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_yundong.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_xihuo.setBackgroundResource(R.drawable.toggle_me_on);
                break;
            default:
                ibtn_chaozai.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_jieyou.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_yundong.setBackgroundResource(R.drawable.toggle_me_off);
                ibtn_xihuo.setBackgroundResource(R.drawable.toggle_me_off);
                break;
        }
    }

}
