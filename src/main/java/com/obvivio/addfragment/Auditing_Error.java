/*
 * Shows a paged, pull-to-refresh list of users from the blacklist endpoint, sending type "9" and
 * ten rows per page through xUtils HttpUtils. onCreateView shows a loading dialog that cannot be
 * cancelled, initView wires the footer (next page) and header (clear, then page 1) listeners, and
 * page 1 is requested. Each successful reply appends users to actlist and attaches a new
 * CustomerListAdapter over it. Every reply or failure finishes both pull states and dismisses the
 * dialog.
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

public class Auditing_Error extends AbFragment {
    AbPullToRefreshView arv_curtomer;
    TextView tv_customer_wu;
    ListView customer_list;
    CustomerListAdapter customerListAdapter;
    /**
     * Holds all users loaded so far. It is cleared on refresh and appended to on each successful
     * page.
     */
    List<BlackListBean.DataBean.UserBean> actlist;
    private AbLoadDialogFragment dialogFragment;
    String type = "9";
    /**
     * The last page requested. It is raised before each footer load and lowered after a failure.
     */
    int page = 1;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_auditing_error, container, false);
        ImmersionBar.Bar(getActivity());
        dialogFragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
        dialogFragment.setCancelable(false);
        initView();
        userBlackManager("" + page);

        return view;


    }

    private void initView() {

        arv_curtomer = (AbPullToRefreshView) view.findViewById(R.id.arv_curtomer);
        // Reads dialogFragment, so initView must come after the dialog is created in onCreateView.
        dialogFragment.setCancelable(false);
        actlist = new ArrayList<>();
        tv_customer_wu = (TextView) view.findViewById(R.id.tv_customer_wu);
        customer_list = (ListView) view.findViewById(R.id.customer_list);
        arv_curtomer.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // The page is advanced before the request. A failed request steps it back.
                page = page + 1;
                userBlackManager("" + page);

            }
        });

        //刷新监听
        arv_curtomer.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                page = 1;
                actlist.clear();
                // No adapter exists until a page has loaded, hence the null check.
                if (customerListAdapter != null) {
                    customerListAdapter.notifyDataSetChanged();
                }
                userBlackManager("" + page);

            }
        });

    }

    /**
     * The String parameter shadows the int field. In the callbacks, page is the requested page and
     * Auditing_Error.this.page is the counter.
     */
    private void userBlackManager(String page) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("serviceId", MyApplication.shared.getString("serviceid", ""));
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("limit", "10");
        params.addBodyParameter("type", type);
        params.addBodyParameter("jxcId", "0");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, URL.blacklist, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("black", responseInfo.result.toString());
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result.toString());
                    String status = jsonObject.get("status").toString();
                    if (status.equals("0")) {
                        tv_customer_wu.setVisibility(View.GONE);
                        customer_list.setVisibility(View.VISIBLE);
                        BlackListBean data = new Gson().fromJson(responseInfo.result.toString(), BlackListBean.class);
                        // Being false only for a null list, this skips a missing user array. An
                        // empty array still attaches a new adapter.
                        if (data.getData().getUser()instanceof List) {
                            // The received page is appended, so loading more keeps the earlier pages.
                            actlist.addAll(data.getData().getUser());
                            customerListAdapter = new CustomerListAdapter(getActivity(), actlist);
                            customer_list.setAdapter(customerListAdapter);

                        }


                    } else {
                        // A non-zero status on the first page shows the empty view. On later pages
                        // only a toast appears and the loaded rows stay.
                        if (Integer.valueOf(page) < 2) {
                            tv_customer_wu.setVisibility(View.VISIBLE);
                            customer_list.setVisibility(View.GONE);
                        } else {

                            if (getActivity() != null) Toast.makeText(getActivity(), "没有更多记录了", 2000).show();
                        }

                    }

                    // Runs for every parsed reply, so both the footer and header pulls are
                    // released.
                    arv_curtomer.onFooterLoadFinish();
                    arv_curtomer.onHeaderRefreshFinish();
                    dialogFragment.dismiss();


                } catch (JSONException e) {
                    // Bad JSON or a missing status hides the list, even when earlier pages are
                    // loaded.
                    e.printStackTrace();
                    tv_customer_wu.setVisibility(View.VISIBLE);
                    customer_list.setVisibility(View.GONE);
                    arv_curtomer.onFooterLoadFinish();
                    arv_curtomer.onHeaderRefreshFinish();
                    dialogFragment.dismiss();

                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                arv_curtomer.onFooterLoadFinish();
                arv_curtomer.onHeaderRefreshFinish();
                dialogFragment.dismiss();
                // This reads the field, not the requested page, so any failure while the counter
                // is above 1 lowers it by one. For example, a counter of 4 becomes 3.
                if (Auditing_Error.this.page > 1) {
                    Auditing_Error.this.page = Auditing_Error.this.page - 1;
                }
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "网络连接超时",
                            2000).show();
                }
            }
        });
    }
}
