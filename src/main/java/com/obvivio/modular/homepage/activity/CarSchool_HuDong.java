/*
 * Lists entries page by page from a POST request, with pull-down to reload and pull-up to append
 * the next page. The shared list, the adapter and the page counter tie the parts together.
 * onResume and onHeaderRefresh clear the list and reset page to 1, and onFooterLoad increments
 * page. Each of these paths calls initData, whose response handler parses the JSON items into
 * entities, appends them and notifies the adapter. Tapping a row opens CarSchool_HuDong_Item with
 * that row's id and title, and the reply image opens CarSchool_WenZhangLieBiao.
 */
package com.obvivio.modular.homepage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.CarSchool_HuDongAdapter;
import com.obvivio.modular.homepage.adp.CarSchool_HuDongEntity;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:驾校帮助Activity
 */
public class CarSchool_HuDong extends AbActivity implements AbPullToRefreshView.OnHeaderRefreshListener, AbPullToRefreshView.OnFooterLoadListener {


    ImageView carshool_hudongjiaoliu_huifu;
    RelativeLayout carschool_hudongjiaoliu_fanhui;

    private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView mListView = null;

    /**
     * Holds the rows shown in the list, in the order that positions map to in the item click
     * handler. It is cleared and refilled by each reload.
     */
    List<CarSchool_HuDongEntity> list = new ArrayList<CarSchool_HuDongEntity>();
    CarSchool_HuDongAdapter adapter;


    /**
     * One-based page number sent with each request. It is raised before a pull-up load and lowered
     * again if that request fails.
     */
    int page = 1;

    private AbLoadDialogFragment fragment;

    /**
     * The adapter is created here, after initView has found mListView and before onResume runs,
     * because onResume calls notifyDataSetChanged on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.carschool_help);
        ImmersionBar.Bar(this);


        initView();

        adapter = new CarSchool_HuDongAdapter(this);
        adapter.setList(list);
        mListView.setAdapter(adapter);
    }

    /**
     * Runs on first start and whenever the user comes back, for example from a detail screen. Each
     * time, the list is reloaded from page 1 behind a fresh loading dialog that cannot be
     * cancelled.
     */
    @Override
    protected void onResume() {
        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData();
        super.onResume();

    }

    public void initView() {
//初始化控件
        carshool_hudongjiaoliu_huifu = (ImageView) findViewById(R.id.carshool_hudongjiaoliu_huifu);
        carshool_hudongjiaoliu_huifu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(CarSchool_HuDong.this, CarSchool_WenZhangLieBiao.class);
                startActivity(intent);
            }
        });
        carschool_hudongjiaoliu_fanhui = (RelativeLayout) findViewById(R.id.carschool_hudongjiaoliu_fanhui);
        carschool_hudongjiaoliu_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                System.gc();
            }
        });


        mAbPullToRefreshView = (AbPullToRefreshView) findViewById(R.id.carschool_help_mPullRefreshView);
        mListView = (ListView) findViewById(R.id.carschool_hudong_lv);
        // The position indexes list directly, so the adapter must show list entries in the same
        // order.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String id = list.get(i).getId();
                String title = list.get(i).getD_title();
                Intent intent = new Intent();
                intent.setClass(CarSchool_HuDong.this, CarSchool_HuDong_Item.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                startActivity(intent);
            }
        });

        //设置监听器
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);

        //设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
    }

    /**
     * Sends type 4 and the current page. The response handler appends to list rather than
     * replacing it, which is why reloads clear list beforehand.
     */
    public void initData() {
        AbRequestParams params = new AbRequestParams();
        params.put("type", 4);
        params.put("page", page + "");//页码
        Request.Post(URL.carSchool_HelpURL, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int i, String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Status "1" means the page holds items. Any other status ends loading without
                    // changing page. For example, a non-1 first page hides the list view entirely,
                    // while a non-1 later page leaves the rows already loaded in place.
                    if (jsonObject.get("status").toString().equals("1")) {
                        // Restores visibility in case an earlier empty response hid the view.
                        mAbPullToRefreshView.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int k = 0; k < jsonArray.length(); k++) {
                            JSONObject json = jsonArray.getJSONObject(k);
                            CarSchool_HuDongEntity entity = new CarSchool_HuDongEntity();
                            entity.setId(json.optString("id"));
                            entity.setD_title(json.optString("d_title"));
                            entity.setD_content(json.optString("d_content"));
                            entity.setT_cishu(json.optString("t_cishu"));
                            entity.setD_ttime(json.optString("d_ttime"));
                            entity.setPhoto(json.optString("photo"));
                            entity.setUserName(json.optString("userName"));
                            entity.setUserPhoto(json.optString("userPhoto"));
                            entity.setAn_ques(json.optString("an_ques"));
                            entity.setCpmmentNum(json.optString("commentNum"));
                            list.add(entity);

                        }

                    } else {
                        if (list.size() < 1) {
                            mAbPullToRefreshView.setVisibility(View.GONE);
                            Log.i("cjn", "请求成功但是没有数据");
                        } else {
                            Log.i("cjn", "已经全部加载成功");
                        }
                    }
                    fragment.dismiss();
                    adapter.notifyDataSetChanged();
                    // Both finish calls run whichever gesture started the request, so neither
                    // spinner stays shown.
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                }
            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                Log.i("cjn", "请求失败");
                fragment.dismiss();
                // Undoes the increment from onFooterLoad so the next pull-up asks for the same
                // page again. For example, if page 2 fails, page drops to 1 and the retry sends 2.
                // Page is never lowered below 1.
                if (page > 1) {
                    page--;
                }
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }

            @Override
            public void onFinish() {
                // Dismisses the dialog here as well, which covers the JSON error path because that
                // path skips its own dismiss.
                fragment.dismiss();
            }
        });
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView mAbPullToRefreshView) {
        page++;
        initData();
    }

    /**
     * Clears the rows before requesting so that page 1 is not appended after the old data.
     */
    @Override
    public void onHeaderRefresh(AbPullToRefreshView mAbPullToRefreshView) {
        list.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        initData();
    }
}
