/*
 * Runs a part-number goods search with paging and shows the results in a pull-to-refresh list. The
 * "title" extra picks the header text, and searches run only when it equals "件号". The search
 * button and the two pull gestures set page and call goodssearch1. That method posts the query,
 * turns each JSON row into a map, and adds it to mList, the list KapporAdp draws from. initView
 * must run first, because it creates the lists, the adapter and the listeners that the requests
 * use. Tapping a row opens Product_details with that row's goodid.
 */
package com.obvivio.addactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.obvivio.adapter.OBDRealAdapter;
import com.obvivio.bean.OBDBean;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.ShangPingFenLei_Entity;
import com.obvivio.modular.kapoor.activity.Product_details;
import com.obvivio.modular.kapoor.adp.KapporAdp;
import com.obvivio.tool.ImmersionBar;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import httptools.ShareUtils;
import httptools.URL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OBDActivity extends AbActivity implements View.OnClickListener {


    int searchMode = 1;
    /**
     * One-based page number sent with each request: new searches and pull-down reset it to 1,
     * pull-up adds one, and a failed or unparsable response takes it back one.
     */
    int page=1;

    private TextView tv_title;
    private RelativeLayout rl_back;
    private EditText et_odb_search;
    private Button iv_odb_search;
    KapporAdp kappor;
    String goodid;
    List<ShangPingFenLei_Entity> list = new ArrayList<ShangPingFenLei_Entity>();
    List<OBDBean.DataBean.GuZhangGaBean> obdlist = new ArrayList<>();
    /**
     * mList backs the adapter and holds every row shown; mList1 buffers the rows of a single
     * response and is cleared before each request.
     */
    List<Map<String, Object>> mList,mList1;
    private PullToRefreshListView arv_karpor_jianhao;
    private OBDRealAdapter realAdapter;
    /**
     * Taken from the intent extra; besides the header text it decides whether the search button
     * and pull gestures send any request at all.
     */
    private String title;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.activity_obd_search);
        ImmersionBar.Bar(this);
        this.initView();
    }

    private void initView() {

        mList = new ArrayList<Map<String, Object>>();

        // The caller must pass a "title" extra; "件号" gives the "件号查询" header, and any other value
        // gives "故障码查询".
        title = getIntent().getStringExtra("title");
        tv_title = (TextView) findViewById(R.id.base_title);
        if (title.equals("件号")) {
            tv_title.setText("件号查询");
        }else{
            tv_title.setText("故障码查询");
        }
        rl_back = (RelativeLayout) findViewById(R.id.base_fanhui);
        et_odb_search = (EditText) findViewById(R.id.et_obd_search);
        iv_odb_search = (Button) findViewById(R.id.iv_obd_search);
        obdlist = new ArrayList<>();
        mList1 = new ArrayList<Map<String, Object>>();
        rl_back.setOnClickListener(this);
        et_odb_search.setOnClickListener(this);
        iv_odb_search.setOnClickListener(this);

        // The adapter wraps mList itself, so rows change by editing mList and then calling
        // notifyDataSetChanged.
        kappor = new KapporAdp(OBDActivity.this, mList);
        arv_karpor_jianhao = (PullToRefreshListView) findViewById(R.id.lv_obd);
        arv_karpor_jianhao.setAdapter(kappor);
        // BOTH enables pull-down, which restarts at page 1, and pull-up, which loads the next
        // page.
        arv_karpor_jianhao.setMode(PullToRefreshBase.Mode.BOTH);
        arv_karpor_jianhao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
                Intent intent = new Intent(OBDActivity.this, Product_details.class);
                Bundle bundle = new Bundle();
                // The click position is shifted by one against mList because the pull-to-refresh
                // list view counts a header row first; tapping the first result gives position 1
                // and reads mList.get(0).
                bundle.putString("id", mList.get(postion - 1).get("goodid").toString());
                bundle.putString("jifen", "0");
                bundle.putString("qiang", "1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        arv_karpor_jianhao.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down clears the shown rows at once and requests page 1 for the current
                // trimmed text.
                if(title.equals("件号")){
                    searchMode=2;
                    page=1;
                    mList.clear();
                    kappor.notifyDataSetChanged();
                    goodssearch1(et_odb_search.getText().toString().trim());
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                if(title.equals("件号")){
                    searchMode=2;
                    // page is raised before the request; if it then fails, onFailure or the
                    // JSONException handler lowers it again. For example, page 3 failing returns
                    // it to 2, so the next pull asks for 3 again.
                    page++;
                    goodssearch1(et_odb_search.getText().toString().trim());
                }
            }
        });

    }

    /**
     * 按商品名称搜索商品，结果显示在列表中
     *
     */
    private void goodssearch1(String goodsName) {
        // Clearing here keeps rows from an earlier response out of the batch appended below.
        mList1.clear();
        HttpUtils httpUtils = new HttpUtils();
        // Cached responses expire after 5 seconds, and connect and socket timeouts are both 5000
        // ms.
        httpUtils.configCurrentHttpCacheExpiry(1000 * 5);
        httpUtils.configTimeout(5000);
        httpUtils.configSoTimeout(5000);
        RequestParams params = new RequestParams();
        params.addBodyParameter("page",page+"");
        // Each request asks for six rows per page.
        params.addBodyParameter("limit","6");
        params.addBodyParameter("goodsname",goodsName);
        params.addBodyParameter("usemodel", "20");
        httpUtils.send(HttpRequest.HttpMethod.POST, URL.goodssearch, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The refresh indicator is stopped first, so it stops even if parsing throws
                // below.
                arv_karpor_jianhao.onRefreshComplete();
                Log.i("haojian", arg0.result.toString());
                Log.i("haojian", ShareUtils.isGetUserShenfen(OBDActivity.this));
                try {
                    JSONObject object = new JSONObject(arg0.result.toString());
                    // A missing or non-array "data" throws JSONException, which the catch block
                    // handles.
                    JSONArray dataArray = object.getJSONArray("data");
                    // 运营中心和服务站显示店铺价，其余用户显示市场价
                    if (ShareUtils.isGetUserShenfen(OBDActivity.this).equals("运营中心") || ShareUtils.isGetUserShenfen(OBDActivity.this).equals("服务站")) {
                        Log.i("haojian", "1111");
                        for (int a = 0; a < dataArray.length(); a++) {
                            JSONObject dataObject = dataArray.getJSONObject(a);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("goodid", dataObject.get("goodsId").toString());
                            map.put("name", dataObject.get("goodsName").toString());
                            map.put("price", dataObject.get("shopPrice").toString());
                            map.put("url", dataObject.get("goodsImg").toString());
                            map.put("goodsSn", dataObject.get("goodsSn").toString());
                            map.put("goodsPart", dataObject.get("goodsPart").toString());
                            map.put("issale", dataObject.get("isSale").toString());
                            mList1.add(map);
                        }
                        // Unlike the other branch, mList is not cleared here for page 1. This
                        // relies on the button and pull-down handlers having already cleared mList
                        // before asking for page 1.
                        if (mList1 != null) {
                            mList.addAll(mList1);
                            kappor.notifyDataSetChanged();

                        }
                    } else {
                        Log.i("haojian", "0000");
                        for (int a = 0; a < dataArray.length(); a++) {
                            JSONObject dataObject = dataArray.getJSONObject(a);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("goodid", dataObject.get("goodsId").toString());
                            map.put("name", dataObject.get("goodsName").toString());
                            // A JSON null would print as "null" through toString, so both null and
                            // an empty string show "暂无报价". A missing key makes get throw
                            // JSONException.
                            if (JSONObject.NULL.equals(dataObject.get("marketPrice")) || dataObject.get("marketPrice").toString().equals("")) {
                                map.put("price", "暂无报价");
                            } else {
                                map.put("price", dataObject.get("marketPrice").toString());
                            }
                            map.put("url", dataObject.get("goodsImg").toString());
                            map.put("goodsSn", dataObject.get("goodsSn").toString());
                            map.put("goodsPart", dataObject.get("goodsPart").toString());
                            map.put("issale", dataObject.get("isSale").toString());
                            mList1.add(map);
                        }
                        // For page 1 the list is cleared again on arrival; a later page is
                        // appended after the rows already shown.
                        if (mList1 != null) {
                            // The first page replaces the shown list; later pages are appended to it.
                            if (page == 1) {
                                mList.clear();
                            }
                            mList.addAll(mList1);
                            kappor.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i("haojian",e.toString());
                    if (page > 1) {
                        page--;
                    }
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                arv_karpor_jianhao.onRefreshComplete();
                Toast.makeText(OBDActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_fanhui:
                finish();
                break;
            case R.id.iv_obd_search:
                // The empty check uses the untrimmed text, so input of only spaces passes it and
                // searches with an empty goodsname.
                if (!et_odb_search.getText().toString().equals("")) {
                    if (title.equals("件号")) {
                        searchMode = 2;
                        page=1;
                        mList.clear();
                        kappor.notifyDataSetChanged();
                        goodssearch1(et_odb_search.getText().toString().trim());
                    }
                } else {
                    Toast.makeText(OBDActivity.this, "不能为空呦", Toast.LENGTH_SHORT).show();
                }
                // The field gets focus and the soft keyboard is then hidden after every button
                // tap, whether or not a search ran; hideSoftInputFromWindow closes the keyboard
                // even if the toggle just before it opened it.
                et_odb_search.setFocusable(true);
                et_odb_search.setFocusableInTouchMode(true);
                et_odb_search.requestFocus();
                InputMethodManager imm3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm3.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                imm3.hideSoftInputFromWindow(et_odb_search.getWindowToken(), 0);
                break;
        }
    }
}
