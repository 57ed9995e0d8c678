/*
 * Shows a paged list of user records of type 9 for the current service station, ten per page, with
 * pull-down refresh and pull-up loading. onCreateView shows a loading dialog and requests page 1.
 * The footer listener advances page, and the header listener resets it after clearing the rows.
 * Each reply's callback finishes both pull gestures and dismisses the dialog, so whichever gesture
 * started the request is released.
 */
package com.obvivio.addfragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.adapter.CustomerListAdapter;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.BlackListBean;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseFragment extends AbFragment {
    private View view;

    AbPullToRefreshView arv_curtomer;
    ListView customer_list;
    TextView tv_customer_wu;
    List<BlackListBean.DataBean.UserBean> actlist;
    CustomerListAdapter customerListAdapter;

    private AbLoadDialogFragment dialogFragment;
    /**
     * Sent unchanged as the type body field of every request.
     */
    String type = "9";
    /**
     * Page counter: 1 after creation and after a header refresh, incremented before each footer
     * load.
     */
    int page = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_choose, container, false);
        ImmersionBar.Bar(getActivity());
        dialogFragment = AbDialogUtil.showLoadDialog(this.getActivity(),
                R.drawable.jiazai, "加载中");
        dialogFragment.setCancelable(false);
        initView();

        userBlackManager(page + "");
        return view;
    }

    private void initView() {
        arv_curtomer = (AbPullToRefreshView) view.findViewById(R.id.arv_curtomer);
        dialogFragment.setCancelable(false);
        actlist = new ArrayList<>();
        tv_customer_wu = (TextView) view.findViewById(R.id.tv_customer_wu);
        customer_list = (ListView) view.findViewById(R.id.customer_list);


        arv_curtomer.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
                // The counter is advanced before the request and is not restored on failure or an
                // empty reply, so the next footer load asks for the page after this one.
                page = page + 1;
                userBlackManager(page + "");
            }
        });


        arv_curtomer.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                page = 1;
                // Rows are cleared and the adapter notified before the request so old rows
                // disappear at once; the adapter is null until the first successful reply.
                actlist.clear();
                if (customerListAdapter != null) {
                    customerListAdapter.notifyDataSetChanged();
                }
                userBlackManager(page + "");
            }
        });
    }

    private void userBlackManager(String page) {
        RequestParams params = new RequestParams();
        // The service station id comes from shared preferences and is sent as an empty string when
        // none is stored.
        params.addBodyParameter("serviceId", MyApplication.shared.getString("serviceid", ""));
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", "10");
        params.addBodyParameter("type", type);
        params.addBodyParameter("jxcId", "0");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, URL.blacklist, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("black", responseInfo.result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                    // Status "0" means success. Each success appends the rows just returned to
                    // actlist and rebuilds the adapter over the whole list.
                    if (jsonObject.get("status").toString().equals("0")) {
                        tv_customer_wu.setVisibility(View.GONE);
                        customer_list.setVisibility(View.VISIBLE);
                        BlackListBean blackListBean = new Gson().fromJson(responseInfo.result.toString(), BlackListBean.class);
                        // When getUser is not a List (for example null), no rows are added, yet
                        // the empty text has already been hidden and the list shown.
                        if (blackListBean.getData().getUser() instanceof List) {
                            actlist.addAll(blackListBean.getData().getUser());
                            customerListAdapter = new CustomerListAdapter(getActivity(), actlist);
                            customer_list.setAdapter(customerListAdapter);
                        }
                    } else if (Integer.valueOf(page) < 2) {
                        tv_customer_wu.setVisibility(View.VISIBLE);
                        customer_list.setVisibility(View.GONE);

                    } else {
                        // getActivity is null once the fragment is detached, so the toast is
                        // skipped then.
                        if (getActivity() != null) Toast.makeText(getActivity(), "没有更多记录了", 2000).show();
                    }
                    arv_curtomer.onFooterLoadFinish();
                    arv_curtomer.onHeaderRefreshFinish();
                    dialogFragment.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    tv_customer_wu.setVisibility(View.VISIBLE);
                    customer_list.setVisibility(View.GONE);
                    arv_curtomer.onFooterLoadFinish();
                    arv_curtomer.onHeaderRefreshFinish();
                    dialogFragment.dismiss();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure leaves the current rows on screen and only ends the loading
                // states.
                arv_curtomer.onFooterLoadFinish();
                arv_curtomer.onHeaderRefreshFinish();
                dialogFragment.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", 2000).show();
            }
        });
    }

}
