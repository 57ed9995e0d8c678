/*
 * Shows a paged list of customers from the blacklist endpoint with type "8", ten rows per page,
 * using xUtils HttpUtils for the list request and the shared Request helper for checkVdi.
 * onCreateView shows a non-cancelable loading dialog, runs initView and requests page 1; initView
 * attaches the adapter and the row click listener once, wires the add button to AddBlackActivity
 * and sets up header refresh and footer load. Every response path of userBlackManager dismisses
 * the dialog and ends both pull indicators. A row tap builds an intent for MainCustomerActivity
 * and calls checkVdi, whose status either opens that intent, offers serial-number binding through
 * showTipsObd, or shows an error toast.
 */
package com.obvivio.addfragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.adapter.CustomerListAdapter;
import com.obvivio.addactivity.AddBlackActivity;
import com.obvivio.addactivity.AddSerialNoActivity;
import com.obvivio.app.MainCustomerActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.BlackListBean;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BlackListFragment extends AbFragment {
    private View view;
    private LinearLayout ll_addblack;
    ListView customer_list;
    /**
     * Backing list of the adapter created in initView; pages are appended and only a header
     * refresh clears it.
     */
    List<BlackListBean.DataBean.UserBean> actlist;
    CustomerListAdapter customerListAdapter;
    private AbLoadDialogFragment dialogFragment;
    private Intent lv_intent_init;
    TextView tv_customer_wu;
    AbPullToRefreshView arv_curtomer;
    String type="8";
    /**
     * Last page requested; footer load raises it first and a failed request lowers it back.
     */
    int page=1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_blacklist, group, false);
        ImmersionBar.Bar(getActivity());
        dialogFragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
        dialogFragment.setCancelable(false);
        initView();
        // initView must run first, since the callbacks use the views, list and adapter it sets up.
        userBlackManager("" + page);
        return view;
    }

    /**
     * The String parameter shadows the int field; the failure path reaches the field as
     * BlackListFragment.this.page.
     */
    private void userBlackManager(final String page) {

        RequestParams params = new RequestParams();
        // Sent as form body fields; serviceId falls back to an empty string when the preference is
        // missing.
        params.addBodyParameter("serviceId", MyApplication.shared.getString("serviceid", ""));
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("limit", "10");
        params.addBodyParameter("type", type);
        params.addBodyParameter("jxcId", "0");
        new HttpUtils().send(HttpRequest.HttpMethod.POST, URL.blacklist, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("black", responseInfo.result.toString() );
                JSONObject obj = null;
                try {
                    obj = new JSONObject(responseInfo.result.toString());
                    // Only status "0" carries rows; any other status is treated as no data.
                    if(obj.get("status").toString().equals("0")) {
                        tv_customer_wu.setVisibility(View.GONE);
                        customer_list.setVisibility(View.VISIBLE);
                        BlackListBean bean = new Gson().fromJson(responseInfo.result.toString(), BlackListBean.class);
                        // The instanceof test is also false for a null user list, in which case
                        // nothing is added and the adapter is not notified.
                        if (bean.getData().getUser() instanceof List) {
                            actlist.addAll(bean.getData().getUser());
                            customerListAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // An empty first page shows the empty-state view; an empty later page
                        // keeps current rows and shows a toast.
                        if(Integer.valueOf(page) <2){
                            tv_customer_wu.setVisibility(View.VISIBLE);
                            customer_list.setVisibility(View.GONE);
                        }else {
                            if (getActivity() != null) Toast.makeText(getActivity(), "没有更多记录了", 2000).show();
                        }
                    }
                    arv_curtomer.onFooterLoadFinish();
                    arv_curtomer.onHeaderRefreshFinish();
                    dialogFragment.dismiss();
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Unparseable JSON switches to the empty-state view even when earlier pages
                    // were on screen.
                    tv_customer_wu.setVisibility(View.VISIBLE);
                    customer_list.setVisibility(View.GONE);
                    arv_curtomer.onFooterLoadFinish();
                    arv_curtomer.onHeaderRefreshFinish();
                    dialogFragment.dismiss();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Rolls the counter back to the last loaded page: a failed footer load of page 4
                // leaves the field at 3, so the next pull asks for 4 again.
                if (Integer.valueOf(page) > 1) {
                    BlackListFragment.this.page = Integer.valueOf(page) - 1;
                }
                arv_curtomer.onFooterLoadFinish();
                arv_curtomer.onHeaderRefreshFinish();
                dialogFragment.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", 2000).show();
            }
        });
    }

    private void initView() {
        ll_addblack=(LinearLayout)view.findViewById(R.id.ll_customer_addblack);
        arv_curtomer = (AbPullToRefreshView) view.findViewById(R.id.arv_curtomer);
        dialogFragment.setCancelable(false);
        actlist=new ArrayList<>();
        tv_customer_wu=(TextView)view.findViewById(R.id.tv_customer_wu);
        customer_list=(ListView)view.findViewById(R.id.customer_list);
        ll_addblack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent blackIntent=new Intent(getActivity(),AddBlackActivity.class);
                startActivity(blackIntent);
            }
        });
        // The adapter is attached here, before any data, and every later change goes through
        // actlist plus notifyDataSetChanged.
        customerListAdapter =new CustomerListAdapter(getActivity(),actlist);
        customer_list.setAdapter(customerListAdapter);
        customer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialogFragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
                dialogFragment.setCancelable(false);
                String phoneId = ShareUtils.isGetPhoneId(getActivity());
                // checkVdi's status-0 branch starts lv_intent_init, which is assigned just below
                // in this same click.
                checkVdi(phoneId);
                lv_intent_init = new Intent(getActivity(), MainCustomerActivity.class);
                lv_intent_init.putExtra("id", "0");
                lv_intent_init.putExtra("userid", actlist.get(position).getUserId() );
                lv_intent_init.putExtra("phone", actlist.get(position).getLoginName());
            }
        });
        arv_curtomer.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
               // Raised before the request so the field names the page in flight until onFailure
               // corrects it.
               page = page + 1;
                userBlackManager(page + "");
            }
        });
        arv_curtomer.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Clears and redraws before the request so the page-1 response is appended to an
                // empty list.
                page = 1;
                actlist.clear();
                customerListAdapter.notifyDataSetChanged();
                userBlackManager(page + "");
            }
        });
    }

    /**
     * Posts the phone id as "servicetel"; the dialog shown on row click is dismissed on every
     * outcome.
     */
    private void checkVdi(String phoneId) {
        AbRequestParams params = new AbRequestParams();
        params.put("servicetel", phoneId);
        Log.i("servialno","tel==="+phoneId);
        Request.Post(URL.checkvdiUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }
            @Override
            public void onSuccess(int i, String s) {
                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    Log.i("servialno",object.toString());
                    // getString throws when "msg" is missing, sending the response to the catch
                    // branch, which only dismisses the dialog.
                    object.getString("msg");
                    String status = object.getString("status");
                    // Status "-1" asks to bind a serial number, "0" opens the customer screen,
                    // anything else shows a server-error toast.
                    if (status.equals("-1")) {
                        if (getActivity() != null) showTipsObd();
                        dialogFragment.dismiss();
                    } else if (status.equals("0")) {
                        if (getActivity() != null) {
                            getActivity().startActivity(lv_intent_init);
                        }
                        dialogFragment.dismiss();
                    } else {
                        if (getActivity() != null) Toast.makeText(getActivity(), "服务器异常！", Toast.LENGTH_SHORT).show();
                        dialogFragment.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialogFragment.dismiss();
                }
            }
            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                dialogFragment.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Confirming opens AddSerialNoActivity; declining does nothing beyond closing the prompt.
     */
    public void showTipsObd() {
        TooPromptdiaog toopromptdiaog = new TooPromptdiaog(getActivity(), "您尚未绑定vdi检测仪串号，是否绑定");
        toopromptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
            @Override
            public void onYesClick() {
                startActivity(new Intent(getActivity(), AddSerialNoActivity.class));
            }

            @Override
            public void onNoClick() {

            }
        });
        toopromptdiaog.show();
    }
}
