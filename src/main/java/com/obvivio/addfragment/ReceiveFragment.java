/*
 * Shows a paged list of records in a pull-to-refresh view, posting type "4" with ten rows per page
 * to the receive endpoint through xUtils HttpUtils. onCreateView shows a non-cancelable loading
 * dialog, builds the views and adapter in initView, then requests page 1. Footer pulls append the
 * next page, and header pulls clear the list and start again at page 1. Each response or failure
 * dismisses the dialog and ends both refresh animations. Tapping any row opens YingShouKuanXiang
 * with the extra id set to "20".
 */
package com.obvivio.addfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.ReceiveBean;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.activity.YingShouKuanXiang;
import com.obvivio.modular.homepage.adp.ReceivbleiAdp;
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

public class ReceiveFragment extends AbFragment {

    private View view;
    AbPullToRefreshView arv_curtomer;
    ListView customer_list;
    TextView tv_customer_wu;
    /**
     * Sent as the type form field on every request and never changed here.
     */
    String type = "4";
    /**
     * 1-based page counter shared by both pull listeners and the failure callback.
     */
    int page = 1;
    /**
     * Backing list of receivbleiaadp; it stays the same instance so that notifyDataSetChanged
     * shows appended rows.
     */
    List<ReceiveBean.DataBean.UserBean> actlist;
    ReceivbleiAdp receivbleiaadp;
    private AbLoadDialogFragment dialogFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_receive, container, false);
        ImmersionBar.Bar(getActivity());
        dialogFragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
        dialogFragment.setCancelable(false);
        initView();
        userManager("" + page);
        return this.view;
    }

    private void initView() {
        arv_curtomer = (AbPullToRefreshView) this.view.findViewById(R.id.arv_curtomer);

        actlist = new ArrayList<ReceiveBean.DataBean.UserBean>();
        receivbleiaadp = new ReceivbleiAdp(getActivity(), actlist);
        tv_customer_wu = (TextView) this.view.findViewById(R.id.tv_customer_wu);
        customer_list = (ListView) this.view.findViewById(R.id.customer_list);

        // The adapter attached to the list is the one assigned here, and it wraps the same
        // actlist.
        receivbleiaadp = new ReceivbleiAdp(getActivity(), actlist);
        customer_list.setAdapter(receivbleiaadp);
        customer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent =new Intent(getActivity(), YingShouKuanXiang.class);
                Bundle b = new Bundle();
                // The extra is the fixed string "20" and does not depend on the tapped position.
                b.putString("id", "20");
                intent.putExtras(b);
                getActivity().startActivity(intent);
            }
        });

        arv_curtomer.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override public void onFooterLoad(AbPullToRefreshView view) {
                // Example: from page 1 a footer pull requests "2"; if that fails, onFailure sets
                // page back to 1.
                page = page + 1;
                userManager("" + page);
            }
        });

        arv_curtomer.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override public void onHeaderRefresh(AbPullToRefreshView view) {
                // Page and list are reset before the request so that page 1 results replace the
                // old rows instead of following them.
                page = 1;
                actlist.clear();
                receivbleiaadp.notifyDataSetChanged();
                userManager("" + page);
            }
        });
    }

    /**
     * The page parameter shadows the field, so inside the callbacks page is the requested string,
     * not the current counter.
     */
    private void userManager(final String page) {
        RequestParams params = new RequestParams();
        // A missing serviceid is sent as an empty string.
        params.addBodyParameter("serviceId", MyApplication.shared.getString("serviceid", ""));
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("limit", "10");
        params.addBodyParameter("type", type);
        params.addBodyParameter("jxcId", "0");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, URL.receive, params, new RequestCallBack<String>() {
            @Override public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject obj = new JSONObject(responseInfo.result.toString());
                    // A status other than "0" means no data: page "1" shows the empty view, and
                    // later pages only show a toast that there are no more records.
                    if (obj.get("status").toString().equals("0")) {
                        tv_customer_wu.setVisibility(View.GONE);
                        customer_list.setVisibility(View.VISIBLE);
                        ReceiveBean ctm = new Gson().fromJson(responseInfo.result.toString(), ReceiveBean.class);
                        if (ctm.getData().getUser().size() > 0) {
                            // the adapter holds this list, so fill it instead of replacing it
                            actlist.addAll(ctm.getData().getUser());

                        }
                    } else if (Integer.valueOf(page) < 2) {
                        tv_customer_wu.setVisibility(View.VISIBLE);
                        customer_list.setVisibility(View.GONE);
                    } else {
                        if (getActivity() != null) Toast.makeText(getActivity(), "没有更多记录了", 2000).show();
                    }

                    // Runs on every parsed response, so the animations stop and the dialog closes
                    // even when nothing was appended.
                    receivbleiaadp.notifyDataSetChanged();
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

            // Leaves the list as it was, steps the page back after a failed load-more and stops
            // the loading state.
            @Override public void onFailure(HttpException error, String msg) {
                // The new value comes from the requested page string: a failed request for "3"
                // sets page to 2, and a failed request for "1" leaves page unchanged.
                if (Integer.valueOf(page) > 1) {
                    ReceiveFragment.this.page = Integer.valueOf(page) - 1;
                }
                arv_curtomer.onFooterLoadFinish();
                arv_curtomer.onHeaderRefreshFinish();
                dialogFragment.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", 2000).show();
            }
        });
    }
}
