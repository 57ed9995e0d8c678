/*
 * Shows a paged, pull-to-refresh list of orders for the user saved under "userid" in the shared
 * preferences, with each row built from the JSON response and given a remaining-day count.
 * onCreateView inflates the layout, opens a non-cancelable loading dialog and binds the adapter to
 * mList. onResume then clears the list, resets page to 1 and calls three(), which posts the user
 * id and page and appends the parsed rows. Pull-down resets the same way, pull-up raises page
 * first, and every callback path of three() ends both pull states and closes the dialog. Tapping a
 * row opens ShenQingCustomActivity with that row's map.
 */
package com.obvivio.modular.customerservice.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.customerservice.activity.ShenQingCustomActivity;
import com.obvivio.modular.customerservice.adp.CustomAdp;

import httptools.Request;
import httptools.URL;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//报单
public class CustomFragment extends AbFragment {
    View view;
    MyApplication application;
    /**
     * Row maps shared by the adapter, the click handler and three(); cleared on resume and
     * pull-down, appended to on each successful page.
     */
    List<Map<String, Object>> mList;
    AbPullToRefreshView custom_item;
    CustomAdp customAdb;
    //自定义加载框
    private AbLoadDialogFragment fragment;
    ListView lv_custom;
    ImageView iv_custom_s;
    List<Map<String,Object>> listgoods;
    public Application abApplication = null;
    /**
     * Page number sent to the server; starts at 1, is raised before a footer load and lowered
     * again on failure when above 1.
     */
    int page = 1;
    /**
     * Set to 1 once any row is parsed, reset to 0 whenever the list restarts at page 1.
     */
    int hasData;
    TextView tv_sanbao_wu;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_custom, null, false);
        initView();
        // The dialog stays up until three() reaches a success, a JSON error or a failure callback;
        // setCancelable(false) keeps the user from closing it earlier.
        fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);
        application = (MyApplication) abApplication;
        mList = new ArrayList<>();
        // mList is handed to the adapter once here; later changes mutate this same list in place
        // and are followed by notifyDataSetChanged.
        customAdb = new CustomAdp(getActivity(), mList);
        lv_custom.setAdapter(customAdb);
        lv_custom.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //item跳转
                Intent intent = new Intent(getActivity(), ShenQingCustomActivity.class);
                Bundle bundle = new Bundle();
                // The tapped row's map is wrapped in a one-element list so it can travel in the
                // Bundle under the key "map".
                ArrayList mapList = new ArrayList();
                mapList.add(mList.get(position));
                bundle.putParcelableArrayList("map", mapList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        return view;
    }

    private void initView() {
        lv_custom = (ListView) view.findViewById(R.id.lv_custom);
        custom_item = (AbPullToRefreshView) view.findViewById(R.id.custom_item);
        tv_sanbao_wu = (TextView) view.findViewById(R.id.tv_sanbao_wu);
        //设置空数据view
        lv_custom.setEmptyView(tv_sanbao_wu);
        //下拉刷新
        custom_item.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Clearing before the request makes the fresh page 1 replace the old rows instead
                // of being appended to them.
                mList.clear();
                customAdb.notifyDataSetChanged();
                page = 1;
                hasData = 0;
                three();
            }
        });
        //上拉加载
        custom_item.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Page is advanced before the request; onFailure undoes this so the next pull asks
                // for the same page again.
                page++;
                three();
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreateView, so this is where the first page is loaded,
        // and coming back to this screen reloads from page 1.
        mList.clear();
        customAdb.notifyDataSetChanged();
        page = 1;
        hasData = 0;
        three();
    }
    private void three() {
        AbRequestParams abRequestParams = new AbRequestParams();
        // Both values go out as strings; an empty id is sent when no user is saved.
        abRequestParams.put("id", MyApplication.shared.getString("userid", ""));
        abRequestParams.put("page", page + "");
        Request.Post(URL.three, abRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // status is compared as the string "1"; any other value, including a numeric
                    // 1, takes the else branch.
                    if (jsonObject.get("status").equals("1")) {
                        tv_sanbao_wu.setVisibility(View.GONE);
                        JSONArray jsonItem = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonItem.length(); i++) {
                            JSONObject jsonObjectKey = jsonItem.getJSONObject(i);
                            Map<String, Object> map = new HashMap<String, Object>();
                            // tian holds the integer day count from time(); custom_tv_time below
                            // repeats the same number inside a label.
                            map.put("tian",time(jsonObjectKey.get("createTime").toString()));
                            hasData = 1;
                            map.put("orderId",jsonObjectKey.get("orderId").toString());
                            map.put("custom_title", jsonObjectKey.get("orderNo").toString());
                            map.put("custom_iv_shop", "http://www.shop.example/" + jsonObjectKey.get("goodsThums"));
                            map.put("custom_tv_biaoti", jsonObjectKey.get("goodsName").toString());
                            // JSONObject.NULL prints as "null", so a JSON null remark or phone
                            // becomes an empty string rather than the word null.
                            if (jsonObjectKey.get("remark").toString().equals("null")) {
                                map.put("custom_tv_zhan", "");
                            } else {
                                map.put("custom_tv_zhan", jsonObjectKey.get("remark").toString());
                            }
                            if (jsonObjectKey.get("userphone1").toString().equals("null")) {
                                map.put("custom_tv_phone", "");
                            } else {
                                map.put("custom_tv_phone", jsonObjectKey.get("userphone1").toString());
                            }
                            map.put("custom_tv_time", "剩余时间:" + time(jsonObjectKey.get("createTime").toString()) + "天");
                            map.put("goodsid", jsonObjectKey.get("goodsId").toString());
                            map.put("serviceId",jsonObjectKey.get("serviceId").toString());
                            map.put("userAddress",jsonObjectKey.get("userAddress").toString());
                            map.put("areaId1",jsonObjectKey.get("areaId1").toString());
                            map.put("areaId2",jsonObjectKey.get("areaId2").toString());
                            map.put("areaId3",jsonObjectKey.get("areaId3").toString());
                            map.put("goodsPart",jsonObjectKey.get("goodsPart").toString());

                            //添加到mlist数据集中
                            mList.add(map);
                        }
                        custom_item.onFooterLoadFinish();
                        custom_item.onHeaderRefreshFinish();
                        customAdb.notifyDataSetChanged();
                        fragment.dismiss();
                    } else {
                        // A non-"1" status on a later page means there are no more rows, so
                        // existing rows stay and only a toast is shown; on page 1 the empty text
                        // is shown instead.
                        if(page>1){
                            if (getActivity() != null) Toast.makeText(getActivity(), "已经加载完全部了",Toast.LENGTH_LONG).show();
                        }else {
                            tv_sanbao_wu.setVisibility(View.VISIBLE);
                        }
                    }
                    custom_item.onFooterLoadFinish();
                    custom_item.onHeaderRefreshFinish();
                    fragment.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    custom_item.onFooterLoadFinish();
                    custom_item.onHeaderRefreshFinish();
                    fragment.dismiss();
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
                // Undo the pull-up increment so the next footer load requests the same page; page
                // 1 is never lowered.
                if (page > 1) page--;
                custom_item.onFooterLoadFinish();
                custom_item.onHeaderRefreshFinish();
                fragment.dismiss();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络连接超时请重试",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Returns the days left until 179 days after the yyyy-MM-dd date at the start of a, counted
     * inclusively. The deadline and today are both formatted and reparsed to drop the time of day,
     * their millisecond difference is divided by one day and 1 is added. Created today: 179 + 1 =
     * 180; created 179 days ago: 0 + 1 = 1; created 200 days ago: -21 + 1 = -20. Text after the
     * date, such as a time part, is ignored by parse; an unparseable a returns 0.
     */
    public int time(String a) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long temp = 0;
        try {
            Date date = sdf.parse(a);
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, 179);
            String s = sdf.format(c.getTime());
            String s1 = sdf.format(new Date());
            Calendar c0 = Calendar.getInstance();
            c0.setTime(sdf.parse(s));
            long time0 = c0.getTimeInMillis();
            Calendar c1 = Calendar.getInstance();
            c1.setTime(sdf.parse(s1));
            long time1 = c1.getTimeInMillis();
            long ztc = time0 - time1;
            long temp1 = 1000 * 3600 * 24;
            temp = ztc / temp1;
            temp = temp + 1;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Integer.parseInt(String.valueOf(temp));
    }

    /**
     * Fills mList with ten fixed sample rows that use the same title, name, time, station and
     * phone keys as three(), then refreshes the adapter.
     */
    private void getDate() { //用于模拟生成数据
        for (int i = 0; i < 10; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("custom_title", "订单编号：1648456465");
            map.put("custom_tv_biaoti", "江雁JP50B1-DK4B-1118010C");
            map.put("custom_tv_time", "到期时间:180天");
            map.put("custom_tv_zhan", "石家庄裕华区服务站");
            map.put("custom_tv_phone", "电话：0311-00000000");
            mList.add(map);
        }
        customAdb.notifyDataSetChanged();
    }
}
