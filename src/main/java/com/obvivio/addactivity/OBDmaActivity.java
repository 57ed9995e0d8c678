/*
 * Lets the user look up fault codes or part numbers by keyword, then narrow the results through
 * two rows of tags. A search sends two GET requests to URL.obdservice: GetLargeClass fills the
 * upper tag row, and GetErrorCode fills the list and keeps the full result in malist1. Tapping a
 * large-class tag filters malist1 by class name and asks GetMidClass for that class's smaller
 * tags. Tapping one of those smaller tags filters malist1 by mid-class id. Both taps re-send
 * GetErrorCode with the stored searchword, and every HTTP result is handled in an xUtils callback.
 */
package com.obvivio.addactivity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.obvivio.adapter.OBDmaAdapter;
import com.obvivio.bean.MaBean;
import com.obvivio.bean.MamsgBean;
import com.obvivio.bean.MinBean;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import httptools.URL;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks itself: onClick finishes on the back area and starts both searches on the search
 * button.
 */
public class OBDmaActivity extends AbActivity implements View.OnClickListener{
    private String title;
    private ListView lv_obd;
    private EditText maet_obd_search;
    private Button mabt_obd_search;
    private TextView tv_title;
    private RelativeLayout rl_back;
    private OBDmaAdapter realAdapter;
    /**
     * Items from the last GetLargeClass response; mlist and mlist1 are built from them in the same
     * order.
     */
    private List<MaBean.ResponseBean> obdlist = new ArrayList<MaBean.ResponseBean>();
    private List<MinBean.ResponseBean> minlist = new ArrayList<MinBean.ResponseBean>();
    /**
     * The list currently bound to lv_obd, replaced by each search or filter.
     */
    private List<MamsgBean.ResponseBean> malist = new ArrayList<MamsgBean.ResponseBean>();
    /**
     * The last full GetErrorCode result; both tag filters read from it and never change it, so
     * clearing a filter needs no new search.
     */
    private List<MamsgBean.ResponseBean> malist1 = new ArrayList<MamsgBean.ResponseBean>();
    List<String> mlist;// 大识别码分类数据源
    /**
     * Holds each large class id as a string, at the same position as its name in mlist, so one tag
     * position indexes both lists.
     */
    List<String> mlist1;// 大识别码分类数据源
    List<String> mnlist;// 小识别码分类数据源
    /**
     * Holds each mid class id as a string, at the same position as its name in mnlist.
     */
    List<String> mnlist1;// 小识别码分类数据源
    private List<MamsgBean.ResponseBean> malist2 = new ArrayList<MamsgBean.ResponseBean>();
    /**
     * The trimmed keyword of the last accepted search, re-sent to GetErrorCode on each tag tap.
     */
    private String searchword;

    private TagFlowLayout mFlowLayout; // 大识别码
    private TagFlowLayout minFlowLayout;// 小识别码
    Map<String, Object> map;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tag layouts are looked up after initView, but before any click can trigger a request
        // that uses them.
        setAbContentView(R.layout.activity_obdma_search);
        ImmersionBar.Bar(this);
        initView();
        mFlowLayout = findViewById(R.id.id_flowlayout);
        minFlowLayout = findViewById(R.id.id_minflowlayout);
    }

    private void initView() {
        Intent intent1 = getIntent();
        title = intent1.getStringExtra("title");
        tv_title = findViewById(R.id.base_title);
        maet_obd_search = findViewById(R.id.maet_obd_search);
        mabt_obd_search = findViewById(R.id.mabt_obd_search);
        // Any title other than the part-number value gets the fault-code heading.
        if (title.equals("件号")){
            tv_title.setText("件号查询");
        }else {
            tv_title.setText("故障码查询");
        }
        rl_back = findViewById(R.id.base_fanhui);
        lv_obd = findViewById(R.id.lv_obd_search);
        rl_back.setOnClickListener(this);
        // The switch in onClick has no case for the text field, so clicks on it reach the default
        // branch and do nothing.
        maet_obd_search.setOnClickListener(this);
        mabt_obd_search.setOnClickListener(this);
    }
    // 大识别码
    private void obdsearch(final String ob) {
        HttpUtils httpUtils = new HttpUtils();    // 用 xutils 封装类
        // The same settings are used by every request here: GET responses are cached for 5000 ms,
        // and connect and read timeouts are 5000 ms each.
        httpUtils.configCurrentHttpCacheExpiry(5000L);
        httpUtils.configTimeout(5000);
        httpUtils.configSoTimeout(5000);
        // The keyword is URI-encoded because it is free text typed by the user.
        httpUtils.send(HttpRequest.HttpMethod.GET, URL.obdservice + "?method=GetLargeClass&para=" + Uri.encode(ob),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("GetLargeClass",responseInfo.result.toString());
                        Gson gson = new Gson();
                        MaBean mabean = gson.fromJson(responseInfo.result.toString(), MaBean.class);
                        // The response replaces obdlist outright; earlier results are not merged.
                        obdlist = mabean.getResponse();
                        // The old tags are removed first, so on an empty response no tag from an
                        // earlier keyword stays clickable.
                        mFlowLayout.removeAllViews();
                        if (obdlist.size() > 0){
                            // Two parallel lists are built from the response, names for display
                            // and ids for the next request. For example, with two classes,
                            // position 1 maps to the second name and the second id.
                            mlist = new ArrayList<String>();
                            for (int i = 0; i < obdlist.size(); i++) {
                                mlist.add(obdlist.get(i).getMax_class_nm());
                            }
                            mlist1 = new ArrayList<String>();
                            for (int i = 0; i < obdlist.size(); i++) {
                                // A null id is concatenated into the string "null".
                                mlist1.add(obdlist.get(i).getMax_class_id()+"");
                            }

                            // A new adapter is built on each response; every tag is a TextView
                            // inflated from R.layout.tv without being attached, and the flow
                            // layout adds it.
                            mFlowLayout.setAdapter(new TagAdapter<String>(mlist) {
                                @Override
                                public View getView(FlowLayout parent, int position, String o) {
                                    TextView tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout,
                                            false);
                                    tv.setText(o);
                                    return tv;
                                }
                            });
                        }else {
                            Toast.makeText(OBDmaActivity.this, "暂时未查询到数据", Toast.LENGTH_SHORT).show();
                        }

                        // The listener is set even when no tags were built, because the layout was
                        // cleared above.
                        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // Filtering the list by the tapped name and loading its smaller
                                // tags both start from the same tap position.
                                String maxclass = mlist.get(position).toString();
                                obddasearch1(maxclass);
                                String maxid = mlist1.get(position).toString();
                                if (maxid == null && maxid.equals("")){
                                    Toast.makeText(OBDmaActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                                }else {
                                    obdxiaosearch(maxid);
                                }
                                // The smaller tag row appears only after a large tag is tapped. It
                                // is hidden again on a small-tag tap and on each new search.
                                minFlowLayout.setVisibility(View.VISIBLE);
                                return true;
                            }

                        });
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(OBDmaActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // 小识别码
    private void obdxiaosearch(final String ob) {
        HttpUtils httpUtils = new HttpUtils();    // 用 xutils 封装类
        httpUtils.configCurrentHttpCacheExpiry(5000L);
        httpUtils.configTimeout(5000);
        httpUtils.configSoTimeout(5000);
        // The id is appended as it is, since it comes from mlist1 and is not user text.
        httpUtils.send(HttpRequest.HttpMethod.GET, URL.obdservice + "?method=GetMidClass&para=" + ob,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("GetMidClass",responseInfo.result.toString());
                        Gson gson = new Gson();
                        MinBean mnbeans = gson.fromJson(responseInfo.result.toString(), MinBean.class);
                        minlist = mnbeans.getResponse();
                        // Old small tags are cleared first, so tags from an earlier class do not
                        // remain.
                        minFlowLayout.removeAllViews();
                        if (minlist.size() > 0){
                            mnlist = new ArrayList<String>();
                            for (int i = 0; i < minlist.size(); i++) {
                                mnlist.add(minlist.get(i).getMid_class_nm());
                            }
                            mnlist1 = new ArrayList<String>();
                            for (int i = 0; i < minlist.size(); i++) {
                                mnlist1.add(minlist.get(i).getMid_class_id()+"");
                            }

                            minFlowLayout.setAdapter(new TagAdapter<String>(mnlist) {
                                @Override
                                public View getView(FlowLayout parent, int position, String o) {
                                    TextView tv = (TextView) mInflater.inflate(R.layout.tv, minFlowLayout,
                                            false);
                                    tv.setText(o);
                                    return tv;
                                }
                            });
                        }else {
                            Toast.makeText(OBDmaActivity.this, "暂时未查询到数据", Toast.LENGTH_SHORT).show();
                        }

                        minFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                            @Override
                            public boolean onTagClick(View view, int position, FlowLayout parent) {
                                // Ids are checked against the text "null", because a null id
                                // becomes that string when built into mnlist1.
                                String minclass = mnlist1.get(position).toString().trim();
                                Log.i("6obddebug","mnlist1==="+mnlist1.toString());
                                if (minclass == null || minclass.equals("") || minclass.equals("null")){
                                    Toast.makeText(OBDmaActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
                                }else {
                                    obdminsearch1(minclass);
                                    Log.i("6obddebug","minid==="+minclass);
                                }
                                // The small row hides after any tap, whether or not a filter ran.
                                minFlowLayout.setVisibility(View.GONE);
                                return true;
                            }

                        });
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(OBDmaActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    // 大识别码
    private void obddasearch1(final String ob) {
        Log.i("5obddebug","obddasearch1==="+ob);
        // This only sends a request to refresh malist1. The filter below reads malist1 as left by
        // the most recent completed GetErrorCode response.
        obdzisearch1(searchword);



        Log.i("4obddebug","之前malist1==="+malist1.toString());
        // A new list is built, so malist1 keeps the full result for later filters.
        List<MamsgBean.ResponseBean> filteredList = new ArrayList<>();
        //根据搜索的关键字遍历数据源，取符合条件的数据
        for(int i=0;i<malist1.size();i++){
            //判断大分类名称是否等于所选项
            if (malist1.get(i).getMax_class_nm() != null && malist1.get(i).getMax_class_nm().equals(ob)) {
                filteredList.add(malist1.get(i));
            }
        }
        Log.i("4obddebug","之后malist1==="+malist1.toString());
        Log.i("2obddebug","大分类清空之前filteredListAll==="+filteredList.toString());
        // malist and malist2 both refer to the same filtered list.
        malist = filteredList;
        malist2 = filteredList;
        Log.i("2obddebug","大分类==="+malist.toString());
        Log.i("2obddebug","小分类==="+malist2.toString());
        // A new adapter is bound each time rather than updating the old one.
        realAdapter = new OBDmaAdapter(OBDmaActivity.this, malist);
        lv_obd.setAdapter(realAdapter);
        realAdapter.notifyDataSetChanged();



    }
    // 小识别码
    private void obdminsearch1(final String ob) {
        obdzisearch1(searchword);
        List<MamsgBean.ResponseBean> minFilteredList = new ArrayList<>();
        Log.i("6obddebug","malist1==="+ob);
        Log.i("6obddebug","malist1==="+malist1.toString());
        Log.i("6obddebug","malist1==="+malist1.size());
        // The caller passes only ids that are not empty and not "null". For example, "12" becomes
        // 12, and only items whose mid-class id is 12 are kept. Text that is not a number would
        // throw NumberFormatException.
        int obint = Integer.parseInt(ob);
        //根据搜索的关键字遍历数据源，取符合条件的数据
        for(int i=0;i<malist1.size();i++){
            //跳过没有小分类的数据，其余判断小分类id是否相等
            if ("null".equals(malist1.get(i).getMid_class_id()+"")){

            }else{
                if (malist1.get(i).getMid_class_id() == obint) {
                    minFilteredList.add(malist1.get(i));
                }
            }

        }

        malist = minFilteredList;
        // When nothing matches, an empty adapter is bound and the list is cleared.
        realAdapter = new OBDmaAdapter(OBDmaActivity.this, malist);
        lv_obd.setAdapter(realAdapter);
        realAdapter.notifyDataSetChanged();
    }
    //故障码搜索,存储数据源
    private void obdzisearch1(final String ob) {
        HttpUtils httpUtils = new HttpUtils();    // 用 xutils 封装类
        httpUtils.configCurrentHttpCacheExpiry(5000L);
        httpUtils.configTimeout(5000);
        httpUtils.configSoTimeout(5000);
        httpUtils.send(HttpRequest.HttpMethod.GET, URL.obdservice + "?method=GetErrorCode&para=" + Uri.encode(ob),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("GetErrorCode",responseInfo.result.toString());
                        Gson gson = new Gson();
                        MamsgBean mamsgbean = gson.fromJson(responseInfo.result.toString(), MamsgBean.class);
                        malist1 = mamsgbean.getResponse();
                        Log.i("3obddebug","malist1=="+malist1.toString());
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(OBDmaActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 故障码搜索
     */
    private void obdzisearch(final String ob) {
        HttpUtils httpUtils = new HttpUtils();    // 用 xutils 封装类
        httpUtils.configCurrentHttpCacheExpiry(5000L);
        httpUtils.configTimeout(5000);
        httpUtils.configSoTimeout(5000);
        httpUtils.send(HttpRequest.HttpMethod.GET, URL.obdservice + "?method=GetErrorCode&para=" + Uri.encode(ob),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.i("GetErrorCode",responseInfo.result.toString());
                        Gson gson = new Gson();
                        MamsgBean mamsgbean = gson.fromJson(responseInfo.result.toString(), MamsgBean.class);
                        // Both fields get the same list. The filters later replace malist with new
                        // lists, which leaves malist1 whole.
                        malist = mamsgbean.getResponse();
                        malist1 = mamsgbean.getResponse();
                        Log.i("3obddebug","malist1=="+malist1.toString());
                        // On an empty result only a toast shows, and lv_obd keeps whatever adapter
                        // it had before.
                        if (malist.size() > 0){

                            realAdapter = new OBDmaAdapter(OBDmaActivity.this, malist);
                            lv_obd.setAdapter(realAdapter);
                        }else {
                            Toast.makeText(OBDmaActivity.this, "暂时未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        Toast.makeText(OBDmaActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_fanhui:
                finish();
                break;
            case R.id.mabt_obd_search:
                // A keyword made only of spaces counts as empty.
                if (maet_obd_search.getText().toString().trim().equals("")) {
                    Toast.makeText(this, "关键字不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    searchword = maet_obd_search.getText().toString().trim();
                    // The tag request and the list request are sent together, and their responses
                    // may arrive in either order.
                    obdsearch(maet_obd_search.getText().toString().trim());
                    obdzisearch(maet_obd_search.getText().toString().trim());
                    minFlowLayout.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }
}
