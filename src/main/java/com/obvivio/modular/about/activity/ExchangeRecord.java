/*
 * Lists the points-mall items the user has redeemed, page by page, and shows the user's current
 * point balance above them. onCreate shows a blocking load dialog, wires the views, then starts
 * two POST requests: MyJiFen for the balance and initData for the first page of records. A
 * pull-down clears the list, resets page to 1 and reloads; a pull-up advances page and appends the
 * next page. The shared page counter is rolled back whenever a load brings no data or fails, so
 * the next pull-up asks for the same page again.
 */
package com.obvivio.modular.about.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.obvivio.modular.about.adp.Entity.ExchaneRecord_Entity;
import com.obvivio.modular.about.adp.ExchangeRecordAda;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人-积分商城-兑换记录
 */

public class ExchangeRecord extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    RelativeLayout exchange_fanhui;     // 返回
    RelativeLayout exchange_myjifen; // 我的积分记录页面
    AbPullToRefreshView mAbPullToRefreshView;   //刷新控件
    ListView mListView; //列表控件
    ExchangeRecordAda adapter;
    List<ExchaneRecord_Entity> list = new ArrayList<ExchaneRecord_Entity>();
    /**
     * Non-cancelable loading dialog shared by both requests started in onCreate; whichever of them
     * responds first closes it.
     */
    private AbLoadDialogFragment fragment;  // 提示框
    TextView exchange_vivly;
    TextView exchange_myjifen_text; //我的积分文本
    /**
     * Page number sent with each record request; it starts at 1 and is moved only by onFooterLoad,
     * onHeaderRefresh and the rollbacks in initData's callbacks.
     */
    int page =1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.exchange_record); //兑换记录页面
        ImmersionBar.Bar(this);// 设置导航栏颜色
        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);
        initView();
        MyJiFen();
        initData();
        adapter=new ExchangeRecordAda(this,list);
        mListView.setAdapter(adapter); //列表数据
    }

    /**
     * Requests the page held in page for the stored user id and appends every returned record to
     * list. It never clears the list, so a caller that wants a fresh list must clear it first, as
     * onHeaderRefresh does.
     */
    public void initData() {
        Log.i("cjn", "initData方法");
        AbRequestParams params = new AbRequestParams();
        params.put("userId", MyApplication.shared.getString("userid", "")); //用户ID
        params.put("page",page);    // 页码
        Request.Post(URL.JFDuiHuan, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String s) {
                try {
                    Log.i("cjn", "请求成功");
                    JSONObject jsonObject = new JSONObject(s);
                    Log.i("cjn", "json的数据" + jsonObject.toString());
                    // Status "1" means records came back: the empty-state text is hidden and each
                    // element of data becomes one entity, with optString leaving a missing field
                    // empty instead of throwing.
                    if (jsonObject.get("status").toString().equals("1")) {
                        exchange_vivly.setVisibility(View.GONE);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                            JSONObject tempJsonObject = jsonArray.getJSONObject(i1);
                            ExchaneRecord_Entity deta=new ExchaneRecord_Entity();
                            deta.setGoodsId(tempJsonObject.optString("goodsId"));            //商品ID
                            deta.setGoodsThums(tempJsonObject.optString("goodsThums"));      //商品图片
                            deta.setGoodsName(tempJsonObject.optString("goodsName"));        //商品名称
                            deta.setGoodsPart(tempJsonObject.optString("goodsPart"));        //兑换配件
                            deta.setGoodsPrice(tempJsonObject.optString("goodsPrice"));      //商品市场价
                            deta.setNeedscore(tempJsonObject.optString("needscore"));        //商品兑换的积分
                            deta.setOrderunique(tempJsonObject.optString("orderunique"));
                            list.add(deta);
                        }
                    }
                    // Status "0" is treated as no records, so the empty-state text is shown; any
                    // other status leaves it as it was.
                    if(jsonObject.get("status").toString().equals("0")){
                            exchange_vivly.setVisibility(View.VISIBLE);
                    }
                    // Rolls page back after any reply other than "1" past the first page. Example:
                    // a pull-up moves page from 2 to 3, the server answers status 0, page returns
                    // to 2, and the next pull-up asks for page 3 again. Page 1 is never
                    // decremented.
                    if (!jsonObject.get("status").toString().equals("1") && page > 1) {
                        page--;
                    }
                    fragment.dismiss();
                    adapter.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A reply that cannot be parsed rolls page back the same way; any records
                    // parsed before the error stay in list.
                    if (page > 1) page--;
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                // A failed request also rolls page back, so retrying the pull-up repeats the same
                // page number.
                if (page > 1) page--;
                fragment.dismiss();
                Toast.makeText(ExchangeRecord.this, "网络连接超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                // This runs after success and after failure, so the dialog is dismissed and both
                // indicators are finished here even if parsing threw.
                fragment.dismiss();
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }
        });

    }

    /**
     * Looks up and wires the views. It must run before either request starts, because their
     * callbacks write to exchange_vivly, exchange_myjifen_text and mAbPullToRefreshView.
     */
    public void initView() {
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.exchange_mpullRefrsshview);
        mListView = (ListView) findViewById(R.id.excjamge_lv);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        //设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources()
                .getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources()
                .getDrawable(R.drawable.progress_circular));

        exchange_vivly = (TextView) findViewById(R.id.exchange_vivly);
        exchange_myjifen = (RelativeLayout) findViewById(R.id.exchange_myjifen);
        exchange_myjifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 积分详情页面
                Intent intent = new Intent(ExchangeRecord.this, RecommendationRules.class);
                startActivity(intent);
            }
        });
        exchange_fanhui = (RelativeLayout) findViewById(R.id.exchange_fanhui);
        exchange_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // 退出时请求回收内存
                System.gc();
            }
        });
        exchange_myjifen_text = (TextView) findViewById(R.id.exchange_myjifen_text);
    }

    // 我的积分接口
    public void MyJiFen() {
        // Fetches the user's point balance and shows it in exchange_myjifen_text. With status "1"
        // and no data object, the text is set to "0"; otherwise userScore is stored in shared
        // preferences under userjifen before it is displayed. Any other status leaves the text
        // untouched.
        AbRequestParams params = new AbRequestParams();
        params.put("uid",MyApplication.shared.getString("userid",""));
        Request.Post(URL.myjifen, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s); //请求数据
                    if (jsonObject.get("status").toString().equals("1")) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        // optJSONObject yields null when data is absent or is not an object; that
                        // case is handled here, along with an empty or literal "null" text form.
                        if (object == null || object.toString().trim().equals("") || object.toString().trim().equals("null")) {
                            exchange_myjifen_text.setText("0"); //如果为空等于0
                        } else {
                            // The score is saved under "userjifen" and then read back, so the screen
                            // shows the value just committed.
                            MyApplication.editor.putString("userjifen", object.optString("userScore").toString()); //存用户的积分
                            MyApplication.editor.commit();
                            exchange_myjifen_text.setText(MyApplication.shared.getString("userjifen", ""));
                        }
                    }
                   fragment.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                fragment.dismiss();
                Toast.makeText(ExchangeRecord.this, "网络连接超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {
                fragment.dismiss();
            }
        });
    }
    // 上拉加载
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Moves to the next page before loading; initData appends its results and undoes this step
        // if nothing comes back.
        page++;
        initData();
    }

    // 刷新访问数据
    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Clears and redraws the list before resetting page to 1, so stale rows disappear at once
        // and the reload starts from an empty list.
        list.clear();
        adapter.notifyDataSetChanged();
        page=1;
        initData();
    }
}
