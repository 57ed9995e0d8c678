/*
 * Shows a paged, pull-to-refresh list of rescue users fetched from the server and lets the user
 * open one of them. onCreateView shows a blocking load dialog, wires the views and requests page
 * 1. Pulling the footer asks for the next page, while pulling the header clears the list and
 * starts again at page 1. Each successful page is appended to actlist, the same list the adapter
 * draws from, so a notify is enough to redraw. Tapping a row first posts a check to checkvdiUrl,
 * and the answer decides whether the customer screen opens or AddSerialNoActivity is offered.
 */
package com.obvivio.addfragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbFragment;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.obvivio.addactivity.AddSerialNoActivity;
import com.obvivio.app.MainCustomerActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.RescueBean;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.Rescueyonghu;
import com.obvivio.tool.ImmersionBar;
import com.google.gson.Gson;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RescueFragment extends AbFragment{
    private View view;
    AbPullToRefreshView arv_curtomer;
    TextView tv_customer_wu;
    ListView customer_list;
    private AbLoadDialogFragment dialogFragment;

    /**
     * Adapter over actlist; it shares that list object, so changes to actlist appear after
     * notifyDataSetChanged.
     */
    Rescueyonghu receivbleiaadp;
    List<RescueBean.DataBean.UserBean> actlist;
    /**
     * Sent unchanged as the "type" parameter of every list request.
     */
    String type="3";
    /**
     * Built when a row is tapped; checkVdi's success handler starts it only when the server
     * answers status "0".
     */
    private Intent lv_intent_init;
    /**
     * Number of the last requested page. It starts at 1, is raised by the footer listener and is
     * lowered again in onFailure when a later page fails.
     */
    int page=1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_customer_rescue, container, false);
        ImmersionBar.Bar(getActivity());
        // The dialog cannot be cancelled and stays up until a userManager callback dismisses it.
        dialogFragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
        dialogFragment.setCancelable(false);
        initView();
        userManager(page+"");
        return view;
    }

    private void initView() {
        arv_curtomer= (AbPullToRefreshView) view.findViewById(R.id.arv_curtomer);
        dialogFragment.setCancelable(false);
        actlist = new ArrayList<>();
        // Created here but attached to the ListView only when the first non-empty page arrives in
        // onSuccess.
        receivbleiaadp = new Rescueyonghu(getActivity(), actlist);
        tv_customer_wu = (TextView) view.findViewById(R.id.tv_customer_wu);
        customer_list = (ListView) view.findViewById(R.id.customer_list);

        //上拉下拉操作
        arv_curtomer.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView abPullToRefreshView) {
                // Raised before the request; if the request fails, onFailure steps it back so the
                // next pull retries the same page.
                page = page + 1;
                userManager(page + "");
            }
        });
        arv_curtomer.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView abPullToRefreshView) {
                page = 1;
                // Clearing first keeps the new page 1 from being appended after the old rows, and
                // the notify empties the view right away.
                actlist.clear();
                receivbleiaadp.notifyDataSetChanged();
                userManager(page + "");
            }
        });
    }

    /**
     * Posts one page request with a fixed page size of 10 and the service id stored in
     * MyApplication.shared, which is empty if unset. The parameter shadows the field, so the
     * callbacks parse it with Integer.valueOf and write back through RescueFragment.this.page.
     */
    private void userManager(String page) {
        AbRequestParams params = new AbRequestParams();
        params.put("serviceId",MyApplication.shared.getString("serviceid",""));
        params.put("page", page + "");
        params.put("limit", "10");
        params.put("type", type);
        params.put("jxcId", "0");
        Request.Post(URL.userManager, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String response) {
                Log.i("jiuyuan", response.toString());
                try {
                    JSONObject jso = new JSONObject(response);
                    // Only status "0" carries rows. Any other status is shown as the empty view on
                    // page 1 and as a toast on later pages.
                    if (jso.get("status").toString().equals("0")) {
                        tv_customer_wu.setVisibility(View.GONE);
                        customer_list.setVisibility(View.VISIBLE);
                        RescueBean activitybean = new Gson().fromJson(response.toString(), RescueBean.class);
                        // A status-0 page with no users adds nothing and leaves the existing rows
                        // and adapter untouched.
                        if (activitybean.getData().getUser().size()>0) {
                            actlist.addAll(activitybean.getData().getUser());
                            // The adapter is attached once; later pages only append to actlist,
                            // and the notify below redraws them.
                            if (customer_list.getAdapter() == null) {
                                receivbleiaadp = new Rescueyonghu(getActivity(), actlist);
                                customer_list.setAdapter(receivbleiaadp);
                            }
                            // Replaced on every non-empty page; it reads actlist by position i, so
                            // it always sees the current rows.
                            customer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    dialogFragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
                                    dialogFragment.setCancelable(false);
                                    // The customer intent is filled in after checkVdi is posted;
                                    // checkVdi's callback starts it only on status "0".
                                    checkVdi(ShareUtils.isGetPhoneId(getActivity()));
                                    lv_intent_init = new Intent(getActivity(), MainCustomerActivity.class);
                                    lv_intent_init.putExtra("id", "0");
                                    lv_intent_init.putExtra("userid",actlist.get(i).getUserId());
                                    lv_intent_init.putExtra("phone",actlist.get(i).getLoginName());
                                }
                            });
                        }
                    } else {
                        // Example: a non-"0" status for page "1" shows the empty text; for page
                        // "3" the existing rows stay and a toast is shown instead.
                        if (Integer.valueOf(page) < 2) {
                            tv_customer_wu.setVisibility(View.VISIBLE);
                            customer_list.setVisibility(View.GONE);
                        } else {
                            if (getActivity() != null) Toast.makeText(getActivity(), "没有更多记录了", 2000).show();
                        }
                    }
                    // Runs for every parsed response, so both pull indicators and the load dialog
                    // close whatever the status.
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

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Example: a failed request for page 3 sets the field back to 2; a failed page 1
                // leaves it at 1.
                if (Integer.valueOf(page) > 1) {
                    RescueFragment.this.page = Integer.valueOf(page) - 1;
                }
                arv_curtomer.onFooterLoadFinish();
                arv_curtomer.onHeaderRefreshFinish();
                dialogFragment.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", 2000).show();
            }
        });
    }
    /**
     * Posts the phone id to checkvdiUrl while the dialog opened in onItemClick is showing. Status
     * "-1" shows the binding prompt and "0" starts lv_intent_init. Any other status, or unparsable
     * JSON, shows a server error toast, and every path dismisses the dialog.
     */
    private void checkVdi(String tel) {
        AbRequestParams params = new AbRequestParams();
        params.put("servicetel", tel);
        Log.i("servialno", "tel===" + tel);
        Request.Post(URL.checkvdiUrl, params, new AbStringHttpResponseListener() {
            //定义异步处理接口
            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jObject = new JSONObject(content);
                    Log.i("servialno", jObject.toString());
                    jObject.getString("msg");
                    String sst = jObject.getString("status");
                    if (sst.equals("-1")) {
                        if (getActivity() != null) showTipsObd();
                        dialogFragment.dismiss();
                    } else if (sst.equals("0")) {
                        // The getActivity checks skip UI work if the fragment was detached while
                        // the request was running.
                        if (getActivity() != null) getActivity().startActivity(lv_intent_init);
                        dialogFragment.dismiss();
                    } else {
                        if (getActivity() != null) Toast.makeText(getActivity(), "服务器异常！", Toast.LENGTH_SHORT).show();
                        dialogFragment.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (getActivity() != null) Toast.makeText(getActivity(), "服务器异常！", Toast.LENGTH_SHORT).show();
                    dialogFragment.dismiss();
                }

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                dialogFragment.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
            }

        });

    }

    /**
     * Shows a yes/no prompt; yes opens AddSerialNoActivity, and no does nothing here.
     */
    public void showTipsObd() {
        // 没有设置，提示设置
        TooPromptdiaog promptdiaog = new TooPromptdiaog(getActivity(), "您尚未绑定vdi检测仪串号，是否绑定");
        promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
            @Override
            public void onYesClick() {
                startActivity(new Intent(getActivity(), AddSerialNoActivity.class));
            }

            @Override
            public void onNoClick() {

            }
        });
        promptdiaog.show();
    }
}
