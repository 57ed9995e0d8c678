/*
 * Shows a paged, pull-to-refresh list of after-sales records fetched from URL.maintain_info with
 * agree set to 1, and opens ShouhouDetails for a tapped row. onCreateView inflates the layout and
 * calls init to wire the list, the adapter and both pull listeners. It then calls maintaininfo to
 * load page 1. Each reply appends rows to mList, which the adapter shares, so every change is
 * followed by notifyDataSetChanged. The header pull reloads from page 1 and the footer pull
 * appends the next page.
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

public class ShouhouAlreadyFragment extends Fragment {


    ShouhouwaitAda shouhouwaitada;
    /**
     * The adapter receives this same list in init, so rows are added or cleared here in place and
     * then announced with notifyDataSetChanged; assigning a new list would leave the adapter on
     * the old one.
     */
    List<Map<String, Object>> mList;
    private ListView listView;
    View view;
    public Application abApplication = null;
    MyApplication application;
    int listOffset;
    /**
     * One-based page number sent with each request; it starts at 1, is reset to 1 by the header
     * pull and raised by the footer pull.
     */
    int page = 1;
    AbPullToRefreshView afv_three;
    TextView tv_shouhou_wu;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shouhouwait, null, false);
        // init must run before maintaininfo, since the response callbacks use mList, the adapter,
        // tv_shouhou_wu and afv_three, which init assigns.
        init();
        application = (MyApplication) abApplication;
        maintaininfo();
        return view;

    }

    private void init() {
        listView = (ListView) view.findViewById(R.id.shouhouwaitlist);
        tv_shouhou_wu = (TextView) view.findViewById(R.id.tv_shouhou_wu);
        afv_three = (AbPullToRefreshView) view.findViewById(R.id.afv_three);
        mList = new ArrayList<>();
        shouhouwaitada = new ShouhouwaitAda(getActivity(), mList);
        listView.setAdapter(shouhouwaitada);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ShouhouDetails.class);
                Bundle bundle = new Bundle();
                // The tapped row's map is wrapped in a one-element list so it can travel to
                // ShouhouDetails under the key "Map".
                ArrayList ArrayList = new ArrayList();
                ArrayList.add(mList.get(position));
                bundle.putParcelableArrayList("Map", ArrayList);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        afv_three.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Clearing and notifying first empties the visible list at once, so the reloaded
                // page 1 does not stack onto old rows.
                mList.clear();
                shouhouwaitada.notifyDataSetChanged();
                page = 1;
                listOffset = 0;
                maintaininfo();
            }
        });


        afv_three.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // The page is advanced before the request; it is stepped back on failure but not on
                // an empty reply.
                page++;
                maintaininfo();
            }
        });
    }

    private void maintaininfo() {
        AbRequestParams params = new AbRequestParams();
        // The user id comes from MyApplication's shared preferences, or an empty string when none
        // is stored; agree is 1 here, while the waiting-list fragment sends 0.
        params.put("userid", MyApplication.shared.getString("userid", ""));
        params.put("page", page);
        params.put("agree", 1);
        Request.Post(URL.maintain_info, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {

                try {
                    JSONObject object = new JSONObject(content);
                    // Success needs status to be the JSON string "1"; a numeric 1 comes back as an
                    // Integer, fails equals and takes the else branch.
                    if (object.get("status").equals("1")) {
                        tv_shouhou_wu.setVisibility(View.GONE);
                        JSONArray jsonArray = object.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each record is copied into a map under the keys the adapter and
                            // detail screen read, with some fields renamed, e.g. goodsThums to
                            // goodsurl and m_time to createTime; a missing field makes get throw
                            // JSONException, which skips the remaining rows and the finish calls.
                            JSONObject object1 = jsonArray.getJSONObject(i);
                            Map<String, Object> newmap = new HashMap<String, Object>();
                            newmap.put("orderNo", object1.get("orderNo").toString());
                            newmap.put("goodsurl", object1.get("goodsThums").toString());
                            newmap.put("goodsName", object1.get("goodsName").toString());
                            newmap.put("remark", object1.get("remark").toString());
                            newmap.put("phone", object1.get("userphone1").toString());
                            newmap.put("createTime", object1.get("m_time").toString());
                            // shu is fixed at 3 for every row of this list; the waiting-list
                            // fragment stores 1.
                            newmap.put("shu", 3);
                            newmap.put("goodsId", object1.get("goodsid").toString());
                            newmap.put("orderId", object1.get("orderid").toString());
                            newmap.put("photo", object1.get("photo").toString());
                            newmap.put("content", object1.get("content").toString());
                            newmap.put("address", object1.get("address").toString());
                            newmap.put("shopPrice", object1.get("shopPrice").toString());
                            newmap.put("isgoods", object1.get("isgoods").toString());
                            newmap.put("goodsSn", object1.get("goodsSn").toString());
                            newmap.put("goodsPart", object1.get("goodsPart").toString());
                            newmap.put("logTime", object1.get("logTime").toString());
                            newmap.put("reason", object1.get("reason").toString());
                            newmap.put("userid", object1.get("userid").toString());
                            mList.add(newmap);
                        }
                        shouhouwaitada.notifyDataSetChanged();
                        afv_three.onFooterLoadFinish();
                        afv_three.onHeaderRefreshFinish();
                    } else {
                        // Past page 1, a non-success reply means no further rows, e.g. a footer
                        // pull for page 3 after two full pages shows the all-loaded toast; on page
                        // 1 the empty-state text is shown instead.
                        if (page > 1) {
                            // The reply can arrive after the fragment is detached, when
                            // getActivity returns null, so the toast is skipped then.
                            if (getActivity() != null) Toast.makeText(getActivity(), "已经加载完全部了", Toast.LENGTH_LONG).show();
                        } else {
                            tv_shouhou_wu.setVisibility(View.VISIBLE);
                        }
                    }


                    // Both indicators are stopped whatever the status, since either the header or
                    // the footer pull may have started the request.
                    afv_three.onFooterLoadFinish();
                    afv_three.onHeaderRefreshFinish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {

                // Undoes the footer's page++, e.g. a failed load of page 3 returns page to 2 so
                // the next footer pull asks for page 3 again; page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                afv_three.onFooterLoadFinish();
                afv_three.onHeaderRefreshFinish();
                if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时请重试", Toast.LENGTH_LONG).show();
            }
        });
    }


    private void shouhouwaitlist() {
        // Adds ten rows of fixed sample values under keys (ddbh, name, time, zhan, phone) that
        // differ from the ones maintaininfo fills.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("ddbh", "订单编号：46464");
            map.put("name", "sampleshop");
            map.put("time", "到期时间:180天");
            map.put("zhan", "示例站点");
            map.put("phone", "电话：000-00000000");
            mList.add(map);
        }
        shouhouwaitada.notifyDataSetChanged();
    }
}
