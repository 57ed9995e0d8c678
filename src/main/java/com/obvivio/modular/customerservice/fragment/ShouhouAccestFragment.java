/*
 * Shows a paged, pull-to-refresh list of service records for the saved user, requested from
 * URL.maintain_info with agree fixed at 2. onCreateView inflates the layout, init() binds the
 * adapter to mList and wires the row click and both pull listeners, and the first page is loaded
 * right away by maintaininfo(). Pull-down clears mList and restarts at page 1, pull-up raises page
 * and appends, and every callback path ends both pull states. Tapping a row opens ShouhouDetails
 * with that row's map. The list is fetched only when the view is created or the user pulls.
 */
package com.obvivio.modular.customerservice.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.customerservice.activity.ShouhouDetails;
import com.obvivio.modular.customerservice.adp.ShouhouwaitAda;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//未完成
public class ShouhouAccestFragment extends Fragment {
    View view;
    AbPullToRefreshView afv_three;
    private ListView listView;
    MyApplication application;
    ShouhouwaitAda shouhouwaitada;
    /**
     * Row maps handed once to shouhouwaitada and read by the click handler; mutated in place and
     * never replaced.
     */
    List<Map<String, Object>> mList;
    public Application abApplication = null;
    TextView tv_shouhou_wu;


    /**
     * hasData is reset only on pull-down; page starts at 1, is raised before a footer load and
     * lowered again on failure.
     */
    int hasData,page=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shouhouwait, null, false);
        init();
        application = (MyApplication) abApplication;
        // The first page is requested here, after init() has created mList and the adapter that
        // the response callback writes into.
        maintaininfo();
        return view;
    }
    private void init() {
        listView = (ListView) view.findViewById(R.id.shouhouwaitlist);
        tv_shouhou_wu = (TextView) view.findViewById(R.id.tv_shouhou_wu);
        afv_three = (AbPullToRefreshView) view.findViewById(R.id.afv_three);
        // mList must exist before the adapter and before maintaininfo(), since both use it.
        mList = new ArrayList<>();
        shouhouwaitada = new ShouhouwaitAda(getActivity(), mList);
        listView.setAdapter(shouhouwaitada);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {//客户服务选项
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //item跳转
                Intent intent = new Intent(getActivity(), ShouhouDetails.class);

                Bundle bundle = new Bundle();
                // The row map is wrapped in a one-element list under the key "Map" with a capital
                // M, which is the key ShouhouDetails receives it under.
                ArrayList mapList = new ArrayList();
                mapList.add(mList.get(position));
                bundle.putParcelableArrayList("Map",mapList);
                intent.putExtras(bundle);

                startActivity(intent);
            }
        });
        afv_three.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {//下拉刷新
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Clearing first makes the refreshed page 1 replace the old rows instead of being
                // appended to them.
                mList.clear();
                shouhouwaitada.notifyDataSetChanged();
                page = 1;
                hasData = 0;
                maintaininfo();
            }
        });
        //上拉加载
        afv_three.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {//上拉加载更多
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Page is raised before the request; onFailure lowers it again so a retry asks for
                // the same page.
                page++;
                maintaininfo();
            }
        });

    }
    private void maintaininfo() {
        AbRequestParams abRequestParams = new AbRequestParams();
        abRequestParams.put("userid",MyApplication.shared.getString("userid", ""));
        // page and agree are passed as ints, unlike the string userid; agree stays 2 for this
        // list.
        abRequestParams.put("page",page);
        abRequestParams.put("agree",2);
        Request.Post(URL.maintain_info, abRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Only a string "1" status counts as success; a numeric 1 or any other value
                    // takes the else branch.
                    if(jsonObject.get("status").equals("1")){
                        tv_shouhou_wu.setVisibility(View.GONE);
                        JSONArray jsonArray =jsonObject.getJSONArray("data");
                        for(int i=0;i<jsonArray.length();i++){
                            JSONObject jsonItem = jsonArray.getJSONObject(i);
                            Map<String,Object> wait = new HashMap<>();
                            // Values are stored via toString(), so JSON nulls arrive as the text
                            // "null"; a missing key throws and ends the loop, keeping the rows
                            // already added.
                            wait.put("orderNo",jsonItem.get("orderNo").toString());
                            wait.put("goodsurl",jsonItem.get("goodsThums").toString());
                            wait.put("goodsName",jsonItem.get("goodsName").toString());
                            wait.put("remark",jsonItem.get("remark").toString());//展商地址
                            wait.put("phone",jsonItem.get("userphone1").toString());//展商电话
                            wait.put("createTime",jsonItem.get("m_time").toString());//已购物时间
                            // shu is the constant 2 in every row this list builds.
                            wait.put("shu",2);
                            wait.put("goodsId",jsonItem.get("goodsid").toString());//商品id
                            wait.put("orderId",jsonItem.get("orderid").toString());//订单id
                            wait.put("photo",jsonItem.get("photo").toString());//用户联系电话
                            wait.put("content",jsonItem.get("content").toString());//维保类型
                            wait.put("address",jsonItem.get("address").toString());//客户地址
                            wait.put("shopPrice",jsonItem.get("shopPrice").toString());//商品porice价格
                            wait.put("isgoods",jsonItem.get("isgoods").toString());
                            wait.put("goodsSn",jsonItem.get("goodsSn").toString());//商品编号
                            wait.put("goodsPart",jsonItem.get("goodsPart").toString());//商品型号
                            wait.put("logTime",jsonItem.get("logTime").toString());//购物时间
                            wait.put("reason",jsonItem.get("reason").toString());//申诉原因
                            wait.put("userid",jsonItem.get("userid").toString());//用户Id
                            mList.add(wait);
                        }
                        shouhouwaitada.notifyDataSetChanged();
                        afv_three.onFooterLoadFinish();
                        afv_three.onHeaderRefreshFinish();
                    }else {
                        // A non-"1" status on a later page means no more rows, so only a toast is
                        // shown; on page 1 the empty text is shown instead.
                        if(page>1){
                            if(getActivity()!=null) Toast.makeText(getActivity(), "已经加载完全部了",Toast.LENGTH_LONG).show();
                        }else {
                            tv_shouhou_wu.setVisibility(View.VISIBLE);
                        }
                    }
                    afv_three.onFooterLoadFinish();
                    afv_three.onHeaderRefreshFinish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    afv_three.onFooterLoadFinish();
                    afv_three.onHeaderRefreshFinish();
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
                // Roll back the pull-up increment; the empty text appears only when no rows remain
                // from earlier loads, and the toast is skipped when the fragment is detached.
                if(page>1) page--;
                afv_three.onFooterLoadFinish();
                afv_three.onHeaderRefreshFinish();
                if(mList.isEmpty()) tv_shouhou_wu.setVisibility(View.VISIBLE);
                if(getActivity()!=null) Toast.makeText(getActivity(), "网络连接超时",Toast.LENGTH_LONG).show();
            }
        });
    }
    /**
     * Fills mList with ten fixed sample rows keyed ddbh, name, time, zhan and phone, keys that
     * differ from those maintaininfo() writes, then refreshes the adapter.
     */
    private void shouhouwaitlist() {
        //模拟数据
        for (int i = 0; i < 10; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("ddbh","订单编号：46464");
            map.put("name" ,"chexingtianxia");
            map.put("time","到期时间:180天");
            map.put("zhan","石家庄裕华区服务站");
            map.put("phone","电话：0311-00000000");
            mList.add(map);
        }
        shouhouwaitada.notifyDataSetChanged();
    }
}
