/*
 * Lists bills, each with a billNo, money and billDate, in a pull-to-refresh ListView, ten per
 * page. The activity is itself the header and footer listener. Both callbacks set page and call
 * initData, which posts serviceId, customerId, page and limit. initData appends each returned bill
 * as a YingShouKuangXiang_Entity to list, the same list the adapter reads.
 */
package com.obvivio.modular.homepage.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.YingShouKuangXiang_Adapter;
import com.obvivio.modular.homepage.adp.YingShouKuangXiang_Entity;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YingShouKuanXiang extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {

    private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView mListView = null;
    YingShouKuangXiang_Adapter adapter;
    // 返回
    RelativeLayout yingshoukuanxiang_fanhui;

    /**
     * The page size, sent as limit; it is not changed anywhere.
     */
    int limit = 10;
    int page = 1;
    /**
     * Built at field initialization, so it exists before initData runs. The adapter made in
     * onCreate wraps this same instance, and the list is only cleared and appended to.
     */
    List<YingShouKuangXiang_Entity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.yingshoukuanxiang);
        ImmersionBar.Bar(this);
        initView();
        initData();
        // Wraps the list that initData fills, so the rows the callback adds show up on its
        // notifyDataSetChanged.
        adapter = new YingShouKuangXiang_Adapter(YingShouKuanXiang.this, list);
        mListView.setAdapter(adapter);
    }

    public void initData() {
        AbRequestParams params = new AbRequestParams();
        // Both ids come from the shared preferences, "jxcid" and "userid", and are empty strings
        // when unset.
        params.put("serviceId", MyApplication.shared.getString("jxcid",""));
        params.put("customerId", MyApplication.shared.getString("userid",""));
        params.put("page", page + "");
        params.put("limit", limit + "");
        Request.Post("http://www.jxc-service.example/jxc/index.php/appii/serviceReceive", params, new AbStringHttpResponseListener() {


            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i("cjn", content.toString());

                try {
                    // No status field is checked and only the data array is read. A missing data
                    // key or a body that is not JSON throws JSONException, and the catch still
                    // stops both spinners.
                    JSONArray jsonArray = new JSONObject(content.toString()).getJSONArray("data");

                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jb = jsonArray.getJSONObject(i);

                        YingShouKuangXiang_Entity entity = new YingShouKuangXiang_Entity();
                        // optString returns an empty string for a missing key instead of throwing,
                        // so one incomplete bill does not stop the loop.
                        entity.setBianhao(jb.optString("billNo"));
                        entity.setJiner(jb.optString("money"));
                        entity.setRiqi(jb.optString("billDate"));
                        // Appended, never replaced, so pages build up until onHeaderRefresh clears
                        // the list.
                        list.add(entity);
                    }

                    adapter.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                } catch (JSONException e) {
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();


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
                // Undoes the footer's page++ so the next pull asks for the same page; page 1 stays
                // 1.
                if (page > 1) {
                    page--;
                }
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }
        });
    }

    public void initView() {
        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.yingshoukuanxiang_mPullRefreshView);

        mListView = (ListView) findViewById(R.id.yingshoukuanxiang_lv);


        //设置监听器
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);

        mAbPullToRefreshView.setOnFooterLoadListener(this);


        // The header and footer spinners both use the progress_circular drawable.
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));


        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(getResources().getDrawable(R.drawable.progress_circular));


        //返回

        yingshoukuanxiang_fanhui = (RelativeLayout) findViewById(R.id.yingshoukuanxiang_fanhui);
        yingshoukuanxiang_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });


    }


    @Override
    public void onFooterLoad(AbPullToRefreshView view) {


        // Moves to the next page; a failure steps it back in onFailure.
        page++;
        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {


        // Clears and notifies first so that old bills disappear at once, then restarts from page
        // 1.
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData();
    }


}
