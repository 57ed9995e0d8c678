/*
 * Shows the user's paid orders in a pull-to-refresh list, one page at a time, each order carrying
 * its list of goods. The order list and page counter are shared state: onStart and a header pull
 * reset both and fetch page 1, while a footer pull advances the page and appends. Each reply
 * either appends orders and shows the list, or, when status isn't 1, shows the empty-state text
 * only if nothing has been loaded yet. A load dialog is created once with the view and dismissed
 * when a reply or failure arrives.
 */
package com.obvivio.modular.about.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.Entity.Order_YiFuKuan_Entity;
import com.obvivio.modular.about.adp.Entity.Order_YiFuKuan_Goods;
import com.obvivio.modular.about.adp.Order_YiFuKuan_E_Adapter;

import httptools.Request;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已付款订单Fragment
 */
public class MyOrderAlreadyFragment extends Fragment implements AbPullToRefreshView.OnHeaderRefreshListener,
        AbPullToRefreshView.OnFooterLoadListener {
    Context context;
    //上拉/下拉
    private AbPullToRefreshView mAbPullToRefreshView = null;
    private ListView mListView = null;
    /**
     * Holds every order loaded so far across pages; the adapter is built over this same instance,
     * so it is cleared and filled in place, never replaced.
     */
    List<Order_YiFuKuan_Entity> listentity = new ArrayList<>();
    Order_YiFuKuan_E_Adapter adapter;
    /**
     * The page to request next, starting at 1; it is reset, advanced and rolled back by the
     * refresh, footer and failure handlers.
     */
    int page = 1;
    TextView order_tv;
    private AbLoadDialogFragment fragment;//加载

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.myorderalreadypay, container, false);
        // The loader is created once per view, while onStart can run many times; reloads after the
        // first just call dismiss on this same dialog.
        fragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
        fragment.setCancelable(false);
        context = getActivity();
        initView(view);
        // initView must run first so mListView exists before the adapter is set on it.
        adapter = new Order_YiFuKuan_E_Adapter(getActivity(), listentity);
        mListView.setAdapter(adapter);
        return view;
    }

    /**
     * Each time the fragment starts, the list is emptied and page 1 fetched again, so returning to
     * this screen reloads from the start instead of keeping earlier pages.
     */
    @Override
    public void onStart() {
        listentity.clear();
        // Notifying right after the clear keeps the adapter consistent with the emptied list while
        // the reply is pending.
        adapter.notifyDataSetChanged();
        page = 1;
        initData();
        super.onStart();
    }

    //请求网络
    public void initData() {
        AbRequestParams params = new AbRequestParams();
        // The user id is read from shared preferences and sent under "id", empty if none is
        // stored; status is always sent as 0, and the page number goes as text.
        params.put("id", MyApplication.shared.getString("userid", ""));
        params.put("status", 0);
        params.put("page", page + "");
        Request.Post(URL.order, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject object = new JSONObject(content);
                    if (object.get("status").toString().equals("1")) {
                        // A success status switches back to the list, undoing an empty-state shown
                        // by an earlier reload.
                        mAbPullToRefreshView.setVisibility(View.VISIBLE);
                        order_tv.setVisibility(View.GONE);
                        JSONArray array = object.getJSONArray("data");
                        // Each page's orders are appended after those already loaded, so page 2
                        // lands below page 1 in the same list.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            Order_YiFuKuan_Entity entity = new Order_YiFuKuan_Entity();
                            entity.setOrderId(obj.optString("orderId"));
                            entity.setOrderNo(obj.optString("orderNo"));
                            entity.setAreaId1(obj.optString("areaId1"));
                            entity.setAreaId2(obj.optString("areaId2"));
                            entity.setAreaId3(obj.optString("areaId3"));
                            entity.setServiceId(obj.optString("serviceId"));
                            entity.setTotalMoney(obj.optString("totalMoney"));
                            entity.setOrderStatus(obj.optString("orderStatus"));
                            entity.setDeliverMoney(obj.optString("deliverMoney"));
                            entity.setPayType(obj.optString("payType"));
                            entity.setDeliverType(obj.optString("deliverType"));
                            entity.setUserAddress(obj.optString("userAddress"));
                            entity.setUserTel(obj.optString("userTel"));
                            entity.setUserPhone(obj.optString("userPhone"));
                            entity.setCreateTime(obj.optString("createTime"));
                            entity.setIsAppraises(obj.optString("isAppraises"));
                            // A missing goods array throws JSONException, which skips the dismiss
                            // below. Orders parsed before it stay in the list.
                            JSONArray array2 = obj.getJSONArray("goods");
                            // Each order gets its own new goods list, so no goods entries are
                            // shared between orders.
                            List<Order_YiFuKuan_Goods> list = new ArrayList<>();
                            for (int j = 0; j < array2.length(); j++) {
                                JSONObject object2 = array2.getJSONObject(j);
                                Order_YiFuKuan_Goods goods = new Order_YiFuKuan_Goods();
                                goods.setId(object2.optString("id"));
                                goods.setOrderId(object2.optString("orderId"));
                                goods.setGoodsId(object2.optString("goodsId"));
                                goods.setGoodsNums(object2.optString("goodsNums"));
                                goods.setGoodsPrice(object2.optString("goodsPrice"));
                                goods.setGoodsAttrId(object2.optString("goodsAttrId"));
                                goods.setGoodsAttrName(object2.optString("goodsAttrName"));
                                goods.setGoodsName(object2.optString("goodsName"));
                                goods.setGoodsThums(object2.optString("goodsThums"));
                                goods.setM_three(object2.optString("m_three"));
                                goods.setIsgoods(object2.optString("isgoods"));
                                list.add(goods);
                            }
                            entity.setGoods(list);
                            listentity.add(entity);
                        }
                    } else {
                        // A non-success status is read as no more data. For example, status other
                        // than 1 on page 1 with nothing loaded hides the list and shows the empty
                        // text; the same status on page 3 after two loaded pages keeps the list
                        // and hides the text.
                        if (listentity.size() < 1) {
                            mAbPullToRefreshView.setVisibility(View.GONE);
                            order_tv.setVisibility(View.VISIBLE);
                            Log.i("cjn", "请求成功但是没有数据");
                        } else {
                            order_tv.setVisibility(View.GONE);
                            Log.i("cjn", "已经全部加载成功");
                        }
                    }
                    fragment.dismiss();
                    adapter.notifyDataSetChanged();
                    // Both pull indicators are finished on every parsed reply, since either a
                    // header refresh or a footer load may have started this request.
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a parse error the adapter is still notified and both indicators finished,
                    // so orders added before the error show and the pulls stop spinning.
                    adapter.notifyDataSetChanged();
                    mAbPullToRefreshView.onFooterLoadFinish();
                    mAbPullToRefreshView.onHeaderRefreshFinish();
                }

            }

            @Override
            public void onFinish() {
                fragment.dismiss();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // Undoes the increment from onFooterLoad so the next pull retries the same page;
                // for example a failure on page 3 sets page to 2 and the next pull asks for 3
                // again. Page 1 is never lowered.
                if (page > 1) {
                    page -= 1;
                }
                fragment.dismiss();
                mAbPullToRefreshView.onFooterLoadFinish();
                mAbPullToRefreshView.onHeaderRefreshFinish();
            }
        });
    }

    //初始化组件
    public void initView(View view) {
        // order_tv is the empty-state text, toggled against the pull view in onSuccess.
        order_tv = (TextView) view.findViewById(R.id.order_yifukuan_tv);
        mAbPullToRefreshView = (AbPullToRefreshView) view.findViewById(R.id.order_yifukuan_mPullRefreshView);
        mAbPullToRefreshView.setOnHeaderRefreshListener(this);
        mAbPullToRefreshView.setOnFooterLoadListener(this);
        //设置进度条的样式
        mAbPullToRefreshView.getHeaderView().setHeaderProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mAbPullToRefreshView.getFooterView().setFooterProgressBarDrawable(this.getResources().getDrawable(R.drawable.progress_circular));
        mListView = (ListView) view.findViewById(R.id.order_yifukuan_lv);
    }

    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // The page is advanced before requesting, rolled back on failure, and not rolled back at the end.
        // For example, after the last page 3 the next pull asks for page 4.
        page += 1;
        initData();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // A header pull resets paging and clears the list before fetching, so the new page 1
        // replaces the old results instead of appending to them.
        page = 1;
        listentity.clear();
        adapter.notifyDataSetChanged();
        initData();
    }
}
