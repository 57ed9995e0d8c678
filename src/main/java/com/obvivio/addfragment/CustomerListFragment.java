/*
 * Lists the service station's customers, four per request, with optional search text, pull-down
 * refresh and pull-up paging on a PullToRefreshListView. Tapping a customer first asks the server
 * whether the station has a VDI serial number bound. Status 0 opens MainCustomerActivity for that
 * customer, -1 offers to open AddSerialNoActivity, and any other status shows a server-error
 * toast. The search button clears the rows and requests page 1 with the entered text, and paging
 * reuses that text until a pull-down clears it. A first-page reply replaces the rows; later pages
 * append to them.
 */
package com.obvivio.addfragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.obvivio.adapter.CustomerAdapter;
import com.obvivio.addactivity.AddCustomerActivity;
import com.obvivio.addactivity.AddSerialNoActivity;
import com.obvivio.app.MainCustomerActivity;
import com.obvivio.bean.ListBean;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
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

public class CustomerListFragment extends AbFragment {
    AbPullToRefreshView arv_curtomer;
    private PullToRefreshListView arv_karpor_jianhao;
    CustomerAdapter customerAdapter;
    TextView tv_customer_wu;
    private View view;
    private AbLoadDialogFragment dialogFragment;
    String type = "1";
    /**
     * Page counter: reset to 1 by pull-down and by search, incremented by pull-up.
     */
    int page = 1;
    private LinearLayout ll_add;
    /**
     * Built when a row is tapped and started by checkVdi only when the server returns status 0.
     */
    private Intent lv_intent_init;
    /**
     * The same list object is handed to CustomerAdapter in initView, and every change to it is
     * followed by notifyDataSetChanged.
     */
    private List<ListBean.DataBean.UserBean.ChildsBean> alllist = new ArrayList<>();
    private EditText edsoso;
    private Button btsoso;
    /**
     * Current search text, "" for none: set by the search button, cleared by pull-down, and reused
     * by pull-up so later pages stay within the search.
     */
    private String edcontent = "";
    private boolean isFirstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_customer_list, container, false);
        ImmersionBar.Bar(getActivity());
        dialogFragment = AbDialogUtil.showLoadDialog(this.getActivity(),R.drawable.jiazai, "加载中");
        dialogFragment.setCancelable(false);
        initView();
        // The dialog is dismissed right after the request is issued, so it does not wait for the
        // reply; the reply callbacks dismiss it again.
        userBlackManager(page + "", "");
        dialogFragment.dismiss();
        return view;
    }

    private void initView() {
        ll_add = (LinearLayout) view.findViewById(R.id.ll_customer_add);
        arv_curtomer = (AbPullToRefreshView) view.findViewById(R.id.arv_curtomer);
        dialogFragment.setCancelable(false);
        tv_customer_wu = (TextView) view.findViewById(R.id.tv_customer_wu);
        customerAdapter = new CustomerAdapter(getActivity(), alllist);
        arv_karpor_jianhao = (PullToRefreshListView) view.findViewById(R.id.customer_list);
        arv_karpor_jianhao.setAdapter(customerAdapter);
        //设置为既能上拉加载又能下拉刷新
        arv_karpor_jianhao.setMode(PullToRefreshBase.Mode.BOTH);
        //listview点击监听
        arv_karpor_jianhao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // A fresh loading dialog replaces the field on each tap; the checkVdi callbacks
                // dismiss whichever dialog the field holds when they run.
                dialogFragment = AbDialogUtil.showLoadDialog(getActivity(),R.drawable.jiazai, "加载中");
                dialogFragment.setCancelable(false);
                //判断是否绑定obd
                checkVdi(ShareUtils.isGetPhoneId(getActivity()));
                // The intent is assigned after checkVdi is called. The status-0 branch reads it
                // inside the reply callback, so it relies on that callback running after this
                // method returns.
                lv_intent_init = new Intent(getActivity(), MainCustomerActivity.class);
                lv_intent_init.putExtra("id", "0");
                // Row positions are offset by one for the list's header, so tapping the first
                // customer gives position 1 and reads alllist.get(0).
                lv_intent_init.putExtra("userid", alllist.get(position - 1).getUserId());
                lv_intent_init.putExtra("phone", alllist.get(position - 1).getLoginName());
            }
        });
        //刷新监听
        arv_karpor_jianhao.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                //下拉刷新
                page = 1;
                // Pull-down drops the search text; the page "1" reply then clears the rows before
                // adding new ones.
                edcontent = "";
                userBlackManager(page + "", "");
                dialogFragment.dismiss();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载
                page++;
                // Later pages keep edcontent, so paging continues inside the current search
                // results.
                userBlackManager(page + "", edcontent);
                dialogFragment.dismiss();
            }
        });

        edsoso = (EditText) view.findViewById(R.id.ed_soso);
        edsoso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edsoso.setFocusable(true);
                edsoso.setFocusableInTouchMode(true);
                edsoso.requestFocus();
            }
        });
        btsoso = (Button) view.findViewById(R.id.bt_soso);

        ll_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AddCustomerActivity.class);
                startActivity(intent);
            }
        });

        btsoso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edcontent = edsoso.getText().toString().trim();
                // The list is cleared before the request so that search results replace the rows
                // shown. A search starts again at the first page.
                alllist.clear();
                customerAdapter.notifyDataSetChanged();
                page = 1;
                userBlackManager(page + "", edcontent);

                edsoso.setFocusable(true);
                edsoso.setFocusableInTouchMode(true);
                edsoso.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                // toggleSoftInput flips the keyboard state, and hideSoftInputFromWindow with the
                // field's token then closes it whether or not the toggle opened it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

                imm.hideSoftInputFromWindow(edsoso.getWindowToken(), 0);

            }
        });
    }

    private void userBlackManager(String page, String queryparm) {
        RequestParams params = new RequestParams();
        // The station's phone number selects whose customers are listed; limit 4 caps the rows per
        // request, and queryparm carries the search text, "" for none.
        params.addBodyParameter("tel", ShareUtils.isGetPhoneId(getActivity()));
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("limit", "4");
        params.addBodyParameter("queryparm", queryparm);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, URL.customerList, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.i("customerList", responseInfo.result.toString());
                // Ends whichever pull gesture started this request before the rows change.
                arv_karpor_jianhao.onRefreshComplete();
                // Here page is the String argument. "1" means a pull-down or a search, so the rows
                // are replaced rather than appended.
                if (page.equals("1")) {
                    alllist.clear();
                    customerAdapter.notifyDataSetChanged();
                }
                ListBean listBean = new Gson().fromJson(responseInfo.result.toString(), ListBean.class);
                // Only the first user's childs are shown. The user list must have at least one
                // entry, and null or empty childs add nothing.
                if (listBean.getData().getUser().get(0).getChilds() != null && listBean.getData().getUser().get(0).getChilds().size() > 0) {

                    alllist.addAll(listBean.getData().getUser().get(0).getChilds());
                    customerAdapter.notifyDataSetChanged();
                    Log.i("alllist123", "alllist==" + alllist.toString());
                    dialogFragment.dismiss();

                } else {
                    dialogFragment.dismiss();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                arv_karpor_jianhao.onRefreshComplete();
                dialogFragment.dismiss();

            }
        });
    }

    //    判断服务站是否绑定OBD
    private void checkVdi(String servicetel) {
        AbRequestParams params = new AbRequestParams();
        params.put("servicetel", servicetel);
        Log.i("servialno", "tel===" + servicetel);
        Request.Post(URL.checkvdiUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    // status: -1 未绑定，0 已绑定
                    JSONObject object = new JSONObject(content);
                    Log.i("servialno", object.toString());
                    // The msg key must be present: getString throws JSONException without it, and
                    // then none of the branches below run.
                    object.getString("msg");
                    String status = object.getString("status");
                    if (status.equals("-1")) {
                        // getActivity is checked because the reply can arrive after the fragment
                        // has been detached.
                        if (getActivity() != null) showTipsObd();
                        dialogFragment.dismiss();
                    } else if (status.equals("0")) {
                        dialogFragment.dismiss();
                        // Opens the customer screen with the id, userid and phone extras set at
                        // tap time.
                        if (getActivity() != null) getActivity().startActivity(lv_intent_init);
                    } else {
                        dialogFragment.dismiss();
                        if (getActivity() != null) Toast.makeText(getActivity(), "服务器异常！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // On a network failure the dialog is dismissed and a toast shown; the customer
                // screen is not opened.
                dialogFragment.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showTipsObd() {
        TooPromptdiaog promptdiaog = new TooPromptdiaog(getActivity(), "您尚未绑定vdi检测仪串号，是否绑定");
        promptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
            @Override
            public void onNoClick() {

            }

            @Override
            public void onYesClick() {
                // Yes opens the serial number binding screen; the No handler is empty.
                startActivity(new Intent(getActivity(), AddSerialNoActivity.class));
            }
        });
        promptdiaog.show();
    }
}
