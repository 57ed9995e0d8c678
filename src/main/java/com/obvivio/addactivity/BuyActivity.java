/*
 * Keeps one growing list of row maps that is shared with the adapter. load() posts the date range,
 * page and type to URL.manage and appends each returned record, while reload() first empties the
 * list and goes back to page 1. Pull-down and search reload, and every reply, good or bad, ends in
 * done().
 */
package com.obvivio.addactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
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
import com.obvivio.modular.about.adp.BprocurementlAdapter;
import com.obvivio.modular.about.adp.BsaleAdapter;
import com.obvivio.timepicket.TimePickerShow;
import com.obvivio.tool.ImmersionBar;

import httptools.Request;
import httptools.URL;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务站进项（key 0，采购）或出项（key 1，销售）记录，可按日期筛选，上拉加载下一页。
 */
public class BuyActivity extends AbActivity implements View.OnClickListener {

    private TextView tv_time, tv_wu;
    private AbPullToRefreshView arv_business;
    private BaseAdapter adapter;
    private List<Map<String, Object>> list = new ArrayList<>();
    private TimePickerShow timePickerShow;
    private AbLoadDialogFragment fragment;
    /**
     * The picker text uses slashes and the request wants dashes, so search parses with sdff and
     * formats with sdf.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat sdff = new SimpleDateFormat("yyyy/MM/dd");
    /**
     * Start and end dates for the request. Both stay blank until a search parses a range, so
     * earlier loads send them blank.
     */
    private String[] time = {"", ""};
    // manage的type：1 采购，0 销售
    private int type;
    /**
     * The page number starts at 1. It is raised before a footer load and lowered again when that
     * page fails or brings no rows.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_caigou);
        ImmersionBar.Bar(this);
        boolean buy = getIntent().getIntExtra("key", 0) == 0;
        // Any key other than 0 gives the sales view with type 0. A missing key counts as 0 and
        // gives purchases with type 1.
        type = buy ? 1 : 0;
        ((TextView) findViewById(R.id.base_title)).setText(buy ? "进项记录" : "出项记录");
        // Both adapters get the same list, so rows appear by appending to it and notifying.
        adapter = buy ? new BprocurementlAdapter(this, list) : new BsaleAdapter(this, list);
        ((ListView) findViewById(R.id.bsale_listview)).setAdapter(adapter);
        tv_time = (TextView) findViewById(R.id.tv_business_time);
        tv_wu = (TextView) findViewById(R.id.tv_business_wu);
        arv_business = (AbPullToRefreshView) findViewById(R.id.arv_business);
        timePickerShow = new TimePickerShow(this);
        ((RelativeLayout) findViewById(R.id.base_fanhui)).setOnClickListener(this);
        tv_time.setOnClickListener(this);
        findViewById(R.id.iv_business_search).setOnClickListener(this);
        arv_business.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                reload();
            }
        });
        arv_business.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                page++;
                load();
            }
        });
        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);
        load();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_fanhui:
                finish();
                break;
            case R.id.tv_business_time:
                timePickerShow.timePickerAlertDialog(tv_time);
                break;
            case R.id.iv_business_search:
                // The range is expected as two slash dates joined by one dash, such as
                // y/m/d-y/m/d. Any other number of dash-separated parts asks the user to pick a
                // range first.
                String[] ss = tv_time.getText().toString().split("-");
                if (ss.length != 2) {
                    Toast.makeText(this, "请先选择时间段", Toast.LENGTH_SHORT).show();
                    break;
                }
                try {
                    time[0] = sdf.format(sdff.parse(ss[0]));
                    time[1] = sdf.format(sdff.parse(ss[1]));
                } catch (ParseException e) {
                    // A part that does not parse ends the search with no message and no request.
                    break;
                }
                fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
                fragment.setCancelable(false);
                reload();
                break;
        }
    }

    /**
     * The list is emptied and the adapter notified before the request, so old rows vanish at once
     * instead of mixing with page 1.
     */
    private void reload() {
        page = 1;
        list.clear();
        adapter.notifyDataSetChanged();
        load();
    }

    private void load() {
        AbRequestParams params = new AbRequestParams();
        params.put("startDate", time[0]);
        params.put("endDate", time[1]);
        // The service ID here comes from the jxcid key, not from the serviceid key the add screens
        // use.
        params.put("serviceId", MyApplication.shared.getString("jxcid", ""));
        params.put("page", "" + page);
        params.put("type", "" + type);
        Request.Post(URL.manage, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = new JSONObject(content);
                    // Any status other than 1 means no rows. On page 1 the list stays empty and
                    // done() shows the empty hint.
                    if (obj.getString("status").equals("1")) {
                        JSONArray array = obj.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject ob = array.getJSONObject(i);
                            Map<String, Object> map = new HashMap<>();
                            map.put("goodsName", ob.getString("goodsName"));
                            map.put("goodsSn", ob.getString("goodsSn"));
                            map.put("num", ob.getString("num"));
                            map.put("Money", ob.getString("Money"));
                            list.add(map);
                        }
                        adapter.notifyDataSetChanged();
                    } else if (page > 1) {
                        page--;
                        Toast.makeText(BuyActivity.this, "没有更多记录了", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(BuyActivity.this, "服务器异常！", Toast.LENGTH_SHORT).show();
                }
                done();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A failed first page keeps page at 1, and a failed later page is undone as an
                // empty one is.
                if (page > 1) {
                    page--;
                }
                Toast.makeText(BuyActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                done();
            }
        });
    }

    /**
     * Runs after every reply, so the pull views and the loading dialog are released however the
     * request ended. The empty hint shows only while the list has no rows.
     */
    private void done() {
        tv_wu.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        arv_business.onHeaderRefreshFinish();
        arv_business.onFooterLoadFinish();
        fragment.dismiss();
    }
}
