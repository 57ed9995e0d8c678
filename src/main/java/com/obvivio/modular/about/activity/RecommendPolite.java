/*
 * Shows the friends the current user has recommended. They are fetched from the server one page at
 * a time and appended to a list that the adapter displays. onCreate wires the views, loads the
 * area-code table into regions and then asks for the first page. After that, the scroll listener
 * asks for the next page whenever the last row comes into view. The loading and finished flags in
 * loadNextPage allow only one request at a time, and none after the server signals the end. Each
 * response adds rows built by row(), which turns area codes into names, and then refreshes the
 * count text.
 */
package com.obvivio.modular.about.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.LishituijianAdp;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.QUbianma;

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
 * 推荐有礼: the friends the user has recommended (URL.tuijianyouliString, page by page as the list
 * is scrolled to its end), how many they are, and the way to the rules.
 */
public class RecommendPolite extends AbActivity {

    /**
     * Summary line, rewritten after every successful response with either the empty-list text or
     * the current row count.
     */
    private TextView rp_tv_message;
    private ListView list_view;
    /**
     * The adapter shares this list by reference, so rows are added here and then announced with
     * notifyDataSetChanged instead of handing the adapter a new list.
     */
    private final List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private LishituijianAdp adapter;
    /**
     * Maps area code to area name. It is filled in onCreate before the first request, so row() can
     * resolve codes in any response.
     */
    private Map<String, String> regions;
    /**
     * Number of the last page loaded successfully; 0 means none yet, so the first request asks for
     * page 1.
     */
    private int page = 0;
    /**
     * True while a request is in flight. It is set in loadNextPage and cleared in onFinish, and it
     * keeps the frequent onScroll calls from starting duplicate requests for the same page.
     */
    private boolean loading;
    /**
     * Set once the server returns no rows, a status other than "1", or unparsable JSON; after
     * that, loadNextPage never sends again for this activity.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.recommend_polite);
        ImmersionBar.Bar(this);
        rp_tv_message = (TextView) findViewById(R.id.rp_tv_message);
        findViewById(R.id.rp_iv_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rp_tv_rules).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(RecommendPolite.this, RecommendationRules.class));
            }
        });
        list_view = (ListView) findViewById(R.id.list_view);
        adapter = new LishituijianAdp(this, list);
        list_view.setAdapter(adapter);
        list_view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // Fires when the last row is at least partly visible; for example, rows 10 to 19
                // shown out of 20 gives 10 + 10 >= 20. The totalItemCount check stops an empty
                // list, where 0 + 0 >= 0, from triggering; the first page is requested from
                // onCreate instead.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadNextPage();
                }
            }
        });
        // Loaded before the first request is sent, so regions is ready by the time row() runs on
        // the response.
        regions = new QUbianma(this).initProvinceDatas();
        loadNextPage();
    }

    private void loadNextPage() {
        if (loading || finished) {
            return;
        }
        loading = true;
        // next is only copied into page on success, so a failed request leaves page unchanged and
        // the same page number is asked for again on the next scroll.
        final int next = page + 1;
        AbRequestParams params = new AbRequestParams();
        params.put("action", 0);
        // The uid is the "userid" string from the shared preferences, or the default given here
        // when none is stored.
        params.put("uid", MyApplication.shared.getString("userid", ""));
        params.put("page", next);
        Request.Post(URL.tuijianyouliString, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject json = new JSONObject(content);
                    JSONArray data = json.optJSONArray("data");
                    // Any one of these ends paging: a status other than "1", a missing data array,
                    // or an empty one. The rows already shown stay.
                    if (!"1".equals(json.optString("status")) || data == null || data.length() == 0) {
                        finished = true;
                    } else {
                        page = next;
                        for (int i = 0; i < data.length(); i++) {
                            // getJSONObject throws if an element is not an object; the catch below
                            // then marks the list finished.
                            list.add(row(data.getJSONObject(i)));
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    finished = true;
                }
                // Runs after both branches and after a parse failure, so the count covers every
                // row in list; for example, pages of 10 and 4 rows give "您已推荐 14 位好友".
                rp_tv_message.setText(list.isEmpty() ? "您还没有推荐过好友"
                        : "您已推荐 " + list.size() + " 位好友");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
                // loading is reset only here, not in onSuccess or onFailure, so a further page can
                // be requested only after this callback has run.
                loading = false;
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A failure leaves finished false and page unchanged, so scrolling to the end
                // again retries the same page.
                Toast.makeText(RecommendPolite.this, "网络连接超时", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private Map<String, Object> row(JSONObject item) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", item.optString("name"));
        map.put("phone", item.optString("phone"));
        // Province, city and district names are joined with no separator, and an unknown code adds
        // nothing; for example, a known province and city with an unknown district gives just the
        // first two names.
        map.put("diqu", region(item.optString("province")) + region(item.optString("city"))
                + region(item.optString("district")));
        map.put("dizhi", item.optString("address"));
        return map;
    }

    /** The name of an area code, or "" when the code is unknown. */
    private String region(String code) {
        String name = regions.get(code);
        return name == null ? "" : name;
    }
}
