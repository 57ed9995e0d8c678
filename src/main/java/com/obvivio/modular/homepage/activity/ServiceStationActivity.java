/*
 * Shows one service station's purchase, sales, receivable, stock and daily-sales figures, and
 * opens the buy, business, stock and stock-in/out screens. onCreate puts up a non-cancelable
 * loading dialog and then calls initView, which binds the views and starts one of two requests.
 * Operations-center users load the station whose id came in the launching intent through
 * runServiceManage, which also sets isSelf. All other users load their own station through
 * serviceManage, using a date range read from tv_serv_time. Each response path of both requests
 * closes the shared dialog, and isSelf decides whether stock-changing actions open or only show a
 * warning.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbDialogUtil;
import com.ab.view.titlebar.AbTitleBar;
import com.obvivio.addactivity.BuyActivity;
import com.obvivio.addactivity.JXCActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.RuncenterDetBean;
import com.obvivio.dialog.IOSAlertDialog;
import com.obvivio.dialog.Promptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.Business;
import com.obvivio.modular.about.activity.ModifyInformation;
import com.obvivio.timepicket.TimePickerShow;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.view.CommonPopWindowBottom;
import com.obvivio.view.ListViewItem;
import com.google.gson.Gson;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceStationActivity extends AbActivity implements View.OnClickListener {

    private AbTitleBar mAbTitleBar = null;
    LinearLayout buy,ll_destoy,ll_yingshou,stock,stockcheck;
    /**
     * True when the figures on screen belong to the logged-in user's own station. It starts true,
     * and only runServiceManage changes it, so for users who are not operations-center users it
     * stays true and every action is allowed.
     */
    boolean isSelf=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.service_station);
        ImmersionBar.Bar(this);
        timePickerShow = new TimePickerShow(this);
        // The dialog must exist before initView runs, because initView starts the request whose
        // callbacks dismiss it. setCancelable(false) keeps it on screen until one of those
        // callbacks closes it.
        fragment=AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);
        initView();
    }
    /**
     * Loading dialog shared by both loaders. Each failure or success callback dismisses it,
     * because their onFinish methods are empty.
     */
    private AbLoadDialogFragment fragment;
    String serID;
    TextView ss_tv_today, ss_tv_zuori, ss_tv_fusq, ss_tv_fuzf, ss_tv_baojing, ss_tv_kucun;
    TextView tv_serv_time;
    TextView ss_tv_zongshu, ss_tv_kurk, ss_tv_kuck;
    TextView ss_tv_jinxiangshu, ss_tv_jinxiangqian, ss_tv_xiaoxiangshu,tv_xiaoxiangqian;
    TextView ss_tv_jifen;
    TextView ss_tv_phone;
    TextView ss_tv_service;
    ImageView ss_iv_more;
    ImageView ss_iv_photo;
    LinearLayout ll_saoma;
    LinearLayout ll_servicefinsh, ll_saomatuihuo, ll_chuku, ll_service_ruku;
    ImageView iv_service_search;
    RelativeLayout rl_servicenn;
    private CommonPopWindowBottom popwindow;

    /**
     * Order matters here: every TextView that a callback writes into, and tv_serv_time, which
     * serviceManage reads, is bound before the request is started further down.
     */
    private void initView() {
        promptdiaog=new Promptdiaog(this,"您不能操作其他用户的进销存数据");
        myApplication = (MyApplication) abApplication;
        abImageLoader = AbImageLoader.getInstance(this);
        // Both date slots start empty, so serviceManage can send "" for startDate and endDate when
        // the label holds no range.
        time=new String[2];
        time[0]="";
        time[1]="";
        ss_iv_photo = (ImageView) findViewById(R.id.ss_iv_photo);
        ss_tv_service = (TextView) findViewById(R.id.ss_tv_service);
        ss_tv_phone = (TextView) findViewById(R.id.ss_tv_phone);
        ss_tv_jifen = (TextView) findViewById(R.id.ss_tv_jifen);
        // These header values come from stored preferences. For an operations-center user,
        // runServiceManage later overwrites them with the viewed station's name, phone and points.
        ss_tv_service.setText("名称：" + myApplication.shared.getString("userservicename", ""));
        ss_tv_phone.setText("手机号" + myApplication.shared.getString("userphone", ""));
        ss_tv_jifen.setText("积分" + myApplication.shared.getString("userjifen", ""));
        // The avatar URL is a fixed base address plus the stored relative path. mine_touxiang is
        // shown until the image loads, and also when it cannot be loaded.
        abImageLoader.display(ss_iv_photo, "http://www.shop.example/" + myApplication.shared.getString("userurl", ""), R.drawable.mine_touxiang);
        iv_service_search = (ImageView) findViewById(R.id.iv_service_search);
        ll_servicefinsh = (LinearLayout) findViewById(R.id.ll_servicefinsh);
        //经销进项统计
        ss_tv_jinxiangshu = (TextView) findViewById(R.id.ss_tv_jinxiangshu);
        ss_tv_jinxiangqian = (TextView) findViewById(R.id.ss_tv_jinxiangqian);
        //销售出项统计
        ss_tv_xiaoxiangshu = (TextView) findViewById(R.id.ss_tv_xiaoxiangshu);
        tv_xiaoxiangqian= (TextView) findViewById(R.id.tv_xiaoxiangqian);
        //应收付款统计
        ss_tv_fusq = (TextView) findViewById(R.id.ss_tv_fusq);
        ss_tv_fuzf = (TextView) findViewById(R.id.ss_tv_fuzf);
        //库存入出统计
        ll_service_ruku = (LinearLayout) findViewById(R.id.ll_service_ruku);
        //库存统计
        ss_tv_kucun = (TextView) findViewById(R.id.ss_tv_kucun);
        ss_tv_zongshu = (TextView) findViewById(R.id.ss_tv_zongshu);
        ss_tv_baojing = (TextView) findViewById(R.id.ss_tv_baojing);
        //销售统计
        ss_tv_today = (TextView) findViewById(R.id.ss_tv_today);
        ss_tv_zuori = (TextView) findViewById(R.id.ss_tv_zuori);
        ll_chuku = (LinearLayout) findViewById(R.id.ll_chuku);
        ss_iv_more = (ImageView) findViewById(R.id.ss_iv_more);
        rl_servicenn = (RelativeLayout) findViewById(R.id.rl_servicenn);
        ss_iv_more.setOnClickListener(this);

        buy= (LinearLayout) findViewById(R.id.ll_jinxiang);
        buy.setOnClickListener(this);
        ll_destoy = (LinearLayout) findViewById(R.id.ll_destoy);
        ll_destoy.setOnClickListener(this);
        ll_yingshou= (LinearLayout) findViewById(R.id.ll_yingshou);
        ll_yingshou.setOnClickListener(this);
        stock= (LinearLayout) findViewById(R.id.liner_kucun);
        stock.setOnClickListener(this);
        stockcheck= (LinearLayout) findViewById(R.id.liner_kucuncheck);
        stockcheck.setOnClickListener(this);

        ll_saomatuihuo = (LinearLayout) findViewById(R.id.ll_saomatuihuo);
        ll_saomatuihuo.setOnClickListener(this);


        tv_serv_time=(TextView)findViewById(R.id.tv_serv_time);
        tv_serv_time.setOnClickListener(this);
        iv_service_search.setOnClickListener(this);
        ll_service_ruku.setOnClickListener(this);
        ll_chuku.setOnClickListener(this);
        ll_servicefinsh.setOnClickListener(this);
        rl_servicenn.setOnClickListener(this);
        // Role check from stored user data. The same test is repeated in the search-icon handler,
        // so both places must change together.
        if(ShareUtils.isGetUserShenfen(this).equals("运营中心")){
            Log.i("wode1",ShareUtils.isGetUserShenfen(this));
            runServiceManage(getIntent().getStringExtra("id"));
            Log.i("wode2",getIntent().getStringExtra("id"));
        }else {
            serviceManage();
        }

        // The order of this list gives the select index in the callback below: 0 is the first
        // entry, 1 the second, and 2 the cancel entry.
        List<Object> list=new ArrayList<>();
        list.add(new ListViewItem(1,"购货退货"));
        list.add(new ListViewItem(2,"售货退货"));
        list.add(new ListViewItem(3,"取消"));
        popwindow=new CommonPopWindowBottom(this,list);
        popwindow.setCommonPopWindowCallBack(new CommonPopWindowBottom.ICommonPopWindowCallBack() {
            @Override
            public void onCommonPopWindowItemClick(int select) {
                Intent intent=new Intent(ServiceStationActivity.this,JXCActivity.class);
                // Indexes 0 and 1 open JXCActivity with different type codes. Index 2 only closes
                // the popup, as the other cases also do after starting the screen.
                switch (select){
                    case 0:
                        intent.putExtra("type",150502);
                        startActivity(intent);
                        popwindow.close();
                        break;
                    case 1:
                        intent.putExtra("type",150602);
                        startActivity(intent);
                        popwindow.close();
                        break;
                    case 2:
                        popwindow.close();
                        break;
                }
            }

            @Override
            public void onDismiss(String select) {

            }
        });
        // Both buttons just close the warning; it offers no way to continue with the blocked
        // action.
        promptdiaog.setpromtOnClickListener(new Promptdiaog.promtOnClickListener() {
            @Override
            public void onYesClick() {
                promptdiaog.dismiss();
            }

            @Override
            public void onCancel() {
                promptdiaog.dismiss();
            }
        });
    }
    Promptdiaog promptdiaog;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ss_iv_more:
            case R.id.rl_servicenn:
                startActivity(new Intent(ServiceStationActivity.this, ModifyInformation.class));
                break;
            case R.id.ll_jinxiang:
                Intent intent=new Intent(ServiceStationActivity.this,BuyActivity.class);
                Bundle bundle=new Bundle();
                bundle.putInt("key",0);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.ll_destoy:
                Intent destoy=new Intent(ServiceStationActivity.this,BuyActivity.class);
                Bundle bundle_destoy=new Bundle();
                bundle_destoy.putInt("key",1);
                destoy.putExtras(bundle_destoy);
                startActivity(destoy);
                break;
            case R.id.ll_yingshou:
                Intent business=new Intent(ServiceStationActivity.this,Business.class);
                Bundle bundle2=new Bundle();
                bundle2.putInt("key",2);
                business.putExtras(bundle2);
                startActivity(business);
                break;
            case R.id.ll_chuku:
                // Stock-out, returns, stock-in and stock checking are all gated on isSelf. When an
                // operations-center user views another station, they get the warning instead.
                if(isSelf){
                    Intent intent3=new Intent(ServiceStationActivity.this,JXCActivity.class);
                    intent3.putExtra("type",150601);
                    startActivity(intent3);
                }else {
                    promptdiaog.show();
                }
                break;
            case R.id.ll_saomatuihuo:
                if(isSelf) {
                    popwindow.showPopWindow();
                }else {
                    promptdiaog.show();
                }
                break;
            case R.id.ll_service_ruku:
                if(isSelf){
                    Intent intent4=new Intent(ServiceStationActivity.this,JXCActivity.class);
                    intent4.putExtra("type",150501);
                    startActivity(intent4);
                }else {
                    promptdiaog.show();
                }
                break;
            case R.id.ll_servicefinsh:
                finish();
                break;
            case R.id.liner_kucun:
                // Unlike the gated actions, the stock list opens for every user and passes on the
                // station id from this activity's own intent.
                startActivity(new Intent(ServiceStationActivity.this,StockActivity.class).putExtra("id", getIntent().getStringExtra("id")));
                break;
            case R.id.liner_kucuncheck:
                if(isSelf) {
                    startActivity(new Intent(ServiceStationActivity.this, StorageCheckingActivity.class));
                }else {
                    promptdiaog.show();
                }
                break;
            case R.id.iv_service_search:
                // Reloads the same way as initView: an operations-center user reloads the viewed
                // station, every other user reloads through serviceManage with the current date label.
                if(ShareUtils.isGetUserShenfen(this).equals("运营中心")){
                    runServiceManage(getIntent().getStringExtra("id"));
                }else {
                    serviceManage();
                }
                break;
            case R.id.tv_serv_time:
                // The picker receives the label itself, so what it writes there is what
                // serviceManage later splits into the date range.
                timePickerShow.timePickerAlertDialog(tv_serv_time);
                break;
            default:
                break;
        }
    }
    private TimePickerShow timePickerShow;
    String timet;
    String zong;
    /**
     * time holds the start and end date strings sent by serviceManage. timee is declared alongside
     * it.
     */
    String[] time,timee;
    /**
     * Two-step date dialog. The first confirm stores the start date followed by "-" in zong. The
     * second confirm writes zong plus the end date into tv_serv_time, then reloads through
     * serviceManage. The result is text shaped like "S-E", which serviceManage splits back into
     * two parts.
     */
    private void time() {
        final TimePickerShow timepio = new TimePickerShow(this);
        final IOSAlertDialog dialog = new IOSAlertDialog(this);
        dialog.builder();
        dialog.setTitle("开始日期");
        timet = "开始日期";
        dialog.setView(timepio.timePickerView(""));
        dialog.setNegativeButton("取消", new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        dialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // timet tracks which step the shared dialog is on. It is reset to the start step
                // each time time() builds a new dialog.
                if (timet.equals("开始日期")) {
                    timet = "结束日期";
                    dialog.setTitle("结束日期");
                    zong = timepio.getTxtTime("/", "/", "", "", "", "") + "-";

                } else {
                    tv_serv_time.setText(zong + timepio.getTxtTime("/", "/", "", "", "", ""));
                    serviceManage();
                    dialog.guanbi();
                }
            }
        });
        dialog.show();
    }
    AbImageLoader abImageLoader;
    private MyApplication myApplication;

    /**
     * 加载服务站进销存
     */
    private void serviceManage() {
        System.out.println("进项参数"+time[0]+time[1]+MyApplication.shared.getString("jxcid", ""));
        // A label longer than one character is split on "-", so "S-E" gives time = {"S", "E"}. A
        // shorter label leaves the previous or empty dates in place.
        if(tv_serv_time.getText().toString().length()>1) {
            time=tv_serv_time.getText().toString().split("-");
        }
        AbRequestParams ab = new AbRequestParams();
        ab.put("startDate",time[0]);
        ab.put("endDate",time[1]);
        // Uses the stored jxcid rather than the intent id, so this path always queries the
        // logged-in user's own station.
        ab.put("serviceId", MyApplication.shared.getString("jxcid", ""));  //当前登录人的服务站的id
        Request.Post(URL.serviceManage, ab, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                fragment.dismiss();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int arg0, String arg1) {
                System.out.println("进项或者销项柴勋" + arg1);
                try {
                    JSONObject jsonObject=new JSONObject(arg1);
                    // Only state "1" updates the views. Any other state leaves the previous
                    // figures on screen but still closes the dialog below.
                    if (jsonObject.get("state").toString().equals("1")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        JSONObject jsonservice = data.getJSONObject("service");
                        JSONObject jsonstock = data.getJSONObject("stock");

                        // Each value is parsed as a double and shown as its absolute value, so
                        // "-3" from the server appears as "3.0", and "12" appears as "12.0".
                        ss_tv_jinxiangshu.setText(Math.abs(Double.parseDouble(jsonservice.getString("jxnum"))) + "");
                        ss_tv_jinxiangqian.setText(Math.abs(Double.parseDouble(jsonservice.getString("jxmoney"))) + "");
                        ss_tv_xiaoxiangshu.setText(Math.abs(Double.parseDouble(jsonservice.getString("xxnum"))) + "");
                        tv_xiaoxiangqian.setText(Math.abs(Double.parseDouble(jsonservice.getString("xxmoney") )) + "");
                        ss_tv_fusq.setText(Math.abs(Double.parseDouble(jsonservice.getString("rkMoney"))) + "");
                        ss_tv_fuzf.setText(Math.abs(Double.parseDouble(jsonservice.getString("rkNum"))) + "");
                        ss_tv_kucun.setText("库存成本：" + Math.abs(Double.parseDouble(jsonstock.getString("kcMoney"))) + "元");
                        ss_tv_zongshu.setText("库存总数：" + Math.abs(Double.parseDouble(jsonstock.getString("kcNum"))) + "台");
                        ss_tv_baojing.setText("库存报警：" + Math.abs(Double.parseDouble(jsonstock.getString("kcAlert"))) + "种");
                        ss_tv_today.setText("今日销售："+Math.abs(Double.parseDouble(jsonstock.getString("jrSell")))+"台；总计"+Math.abs(Double.parseDouble(jsonstock.getString("jrMoney")))+"元");
                        ss_tv_zuori.setText("昨日销售："+Math.abs(Double.parseDouble(jsonstock.getString("zrsell")))+"台；总计"+Math.abs(Double.parseDouble(jsonstock.getString("zrMoney")))+"元");
                    }
                    // The dialog is closed on success, on a parse exception and in onFailure. onFinish
                    // does nothing, so each exit path must close it itself.
                    fragment.dismiss();
                } catch (JSONException e) {
                    fragment.dismiss();
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    fragment.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Loads another station's details by id for operations-center users. It also decides isSelf
     * before the request is sent, so the gated actions are already correct while the data is
     * loading.
     */
    private void runServiceManage(String id) {
        // The id comes from the intent. When it matches the stored serviceid, the user is looking
        // at their own station; a missing id compares unequal, which makes isSelf false.
        if(myApplication.shared.getString("serviceid","").equals(id)) {
            isSelf=true;
        }else{
            isSelf=false;
        }
            AbRequestParams params = new AbRequestParams();
        params.put("id",id);
            Request.Post(URL.runCenterLisDet, params, new AbStringHttpResponseListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    fragment.dismiss();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    Log.i("wode3",content.toString());
                    RuncenterDetBean corp=new Gson().fromJson(content,RuncenterDetBean.class);
                    // "instanceof Object" is true only for a non-null reference, so this checks
                    // that both data and the detail list are present.
                    if(corp.getData()!=null && corp.getData().getCarCenterDetails() instanceof Object) {
                        int num=corp.getData().getCarCenterDetails().size();
                        // Every pass writes the same views, so only the last entry's values remain
                        // on screen. An empty list leaves the header and figures unchanged.
                        for(int j=0;j<num;j++) {
                            // Values are shown as the server sent them, with no numeric parsing or
                            // absolute value, unlike the serviceManage path.
                            ss_tv_jinxiangshu.setText((corp.getData().getCarCenterDetails().get(j).getCarSerIn()));
                            ss_tv_jinxiangqian.setText((corp.getData().getCarCenterDetails().get(j).getCarSerInMoney()));
                            ss_tv_xiaoxiangshu.setText((corp.getData().getCarCenterDetails().get(j).getCarSelOut()));
                            tv_xiaoxiangqian.setText((corp.getData().getCarCenterDetails().get(j).getCarSelMoney()));
                            ss_tv_fusq.setText((corp.getData().getCarCenterDetails().get(j).getCarYingshou()));
                            ss_tv_fuzf.setText((corp.getData().getCarCenterDetails().get(j).getCarZhifu()));
                            ss_tv_kucun.setText("库存成本：" + (corp.getData().getCarCenterDetails().get(j).getCarKuAllmoney()) + "元");
                            ss_tv_zongshu.setText("库存总数：" + (corp.getData().getCarCenterDetails().get(j).getCarSelKuCun()) + "台");
                            ss_tv_baojing.setText("库存报警：" + (corp.getData().getCarCenterDetails().get(j).getCarKuBj()) + "种");
                            ss_tv_today.setText("今日销售："+(corp.getData().getCarCenterDetails().get(j).getCarTaSel())+"台；总计"+(corp.getData().getCarCenterDetails().get(j).getCarTaSelMoney())+"元");
                            ss_tv_zuori.setText("昨日销售："+(corp.getData().getCarCenterDetails().get(j).getCarYesSel())+"台；总计"+(corp.getData().getCarCenterDetails().get(j).getCarYesSelMoney())+"元");
                            ss_tv_service.setText("名称："+(corp.getData().getCarCenterDetails().get(j).getCarSerName()));
                            ss_tv_phone.setText("手机号"+(corp.getData().getCarCenterDetails().get(j).getCarSerTel()));
                            ss_tv_jifen.setText("积分"+(corp.getData().getCarCenterDetails().get(j).getCarJifen()));
                        }
                    }
                    // Closes the dialog after the views are filled, whether or not any detail
                    // entries were present.
                    fragment.dismiss();
                }

                @Override
                public void onFinish() {
                }
            });
    }
}
