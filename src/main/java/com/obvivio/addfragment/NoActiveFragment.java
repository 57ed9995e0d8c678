/*
 * Shows a paged list of users in a pull-to-refresh view, fetched from the userManager endpoint
 * with type "2" and ten rows per page. onCreateView shows a non-cancelable loading dialog, wires
 * the views in initView and requests page 1. A footer pull increments page and appends the
 * results; a header pull resets to page 1 and clears the list first. Every userManager callback
 * dismisses the shared dialogFragment and ends both refresh animations. Tapping a row shows the
 * dialog again, builds an intent for that user and calls checkVdi, whose status decides what
 * happens next.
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
import com.obvivio.bean.Activite;
import com.obvivio.dialog.TooPromptdiaog;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.NoActiveAdp;
import com.obvivio.tool.ImmersionBar;
import com.google.gson.Gson;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoActiveFragment extends AbFragment {

    private View view;
    AbPullToRefreshView arv_curtomer;
    ListView customer_list;
    TextView tv_customer_wu;
    /**
     * Sent as the type form field on every list request; this fragment never changes it.
     */
    String type = "2";
    /**
     * Next page number to request, 1-based; a footer load raises it before the request and
     * onFailure can lower it again, so a failed load-more retries the same page.
     */
    int page = 1;
    /**
     * Backing list shared by reference with activadp; it is only cleared or appended to, never
     * replaced, so the adapter always sees the current rows.
     */
    List<Activite.DataBean.UserBean> actlist;
    NoActiveAdp activadp;
    /**
     * One dialog reference reused for the initial load and for each row tap; each callback
     * dismisses whichever instance is stored here when it runs.
     */
    private AbLoadDialogFragment dialogFragment;
    /**
     * Built in the row click handler and read later by checkVdi's success callback, which starts
     * it only when the check returns status "0".
     */
    private Intent lv_intent_init;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_no_active, container, false);
        ImmersionBar.Bar(getActivity());
        // The dialog appears before the request is sent and stays up until one of userManager's
        // callbacks dismisses it.
        dialogFragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
        dialogFragment.setCancelable(false);
        // initView must run before userManager, because the response callbacks use the views,
        // actlist and activadp that it creates.
        initView();
        userManager("" + page);
        return this.view;
    }

    private void initView() {
        arv_curtomer = (AbPullToRefreshView) this.view.findViewById(R.id.arv_curtomer);

        dialogFragment.setCancelable(false);

        actlist = new ArrayList<Activite.DataBean.UserBean>();
        activadp = new NoActiveAdp(getActivity(), actlist);
        tv_customer_wu = (TextView) this.view.findViewById(R.id.tv_customer_wu);
        customer_list = (ListView) this.view.findViewById(R.id.customer_list);

        // Example: with page at 2, a footer pull sets it to 3 and requests "3", and the returned
        // rows are appended after the existing ones.
        arv_curtomer.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override public void onFooterLoad(AbPullToRefreshView view) {
                page = page + 1;
                userManager("" + page);
            }
        });

        arv_curtomer.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override public void onHeaderRefresh(AbPullToRefreshView view) {
                // Resetting page and clearing actlist before the request keeps page 1 results from
                // being appended after rows from later pages.
                page = 1;
                actlist.clear();
                activadp.notifyDataSetChanged();
                userManager("" + page);
            }
        });
    }

    /**
     * The parameter shadows the page field, so inside the callbacks page is the string that was
     * requested and NoActiveFragment.this.page is the current counter.
     */
    private void userManager(final String page) {
        AbRequestParams params = new AbRequestParams();
        // An unset serviceid falls back to an empty string, which is still sent.
        params.put("serviceId", MyApplication.shared.getString("serviceid", ""));
        params.put("page", "" + page);
        params.put("limit", "10");
        params.put("type", type);
        params.put("jxcId", "0");
        Request.Post(URL.userManager, params, new AbStringHttpResponseListener() {
            @Override public void onSuccess(int statusCode, String content) {
                Log.i("nono", content.toString());
                try {
                    JSONObject obj = new JSONObject(content);
                    // Any status other than "0" means no data: for page "1" the empty view
                    // replaces the list, and for "2" or later only a toast says there are no more
                    // records.
                    if (obj.get("status").toString().equals("0")) {
                        tv_customer_wu.setVisibility(View.GONE);
                        customer_list.setVisibility(View.VISIBLE);
                        Activite ctm = new Gson().fromJson(content.toString(), Activite.class);
                        // A status "0" response with zero users adds nothing to actlist, and the
                        // list stays visible.
                        if (ctm.getData().getUser().size() > 0) {
                            actlist.addAll(ctm.getData().getUser());
                            // The adapter over actlist is attached once, and the click listener
                            // is set again on every page with rows.
                            if (customer_list.getAdapter() == null) {
                                customer_list.setAdapter(activadp);
                            }
                            customer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    dialogFragment =
                                        AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
                                    dialogFragment.setCancelable(false);
                                    // checkVdi only sends the request with the device's phone id;
                                    // the intent filled in below is what its status "0" callback
                                    // starts.
                                    checkVdi(ShareUtils.isGetPhoneId(getActivity()));
                                    lv_intent_init = new Intent(getActivity(), MainCustomerActivity.class);
                                    lv_intent_init.putExtra("id", "0");
                                    // position indexes actlist directly, and the adapter was built
                                    // over that same list.
                                    lv_intent_init.putExtra("userid", actlist.get(position).getUserId());
                                    lv_intent_init.putExtra("phone", actlist.get(position).getLoginName());
                                }
                            });
                        }
                    } else if (Integer.valueOf(page) < 2) {
                        tv_customer_wu.setVisibility(View.VISIBLE);
                        customer_list.setVisibility(View.GONE);
                    } else {
                        if (getActivity() != null) Toast.makeText(getActivity(), "没有更多记录了", 2000).show();
                    }
                    // These calls run on every parsed response, so the spinner stops and the
                    // dialog closes even when no rows were added.
                    activadp.notifyDataSetChanged();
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

            @Override public void onStart() {
            }

            @Override public void onFinish() {
            }

            @Override public void onFailure(int statusCode, String content, Throwable error) {
                // Rolls the counter back only if no other pull has changed it since this request.
                // A failed request for "3" while page is 3 sets page to 2; if a header refresh has
                // reset page to 1, it is left alone.
                if (NoActiveFragment.this.page == Integer.valueOf(page) && NoActiveFragment.this.page > 1) {
                    NoActiveFragment.this.page = NoActiveFragment.this.page - 1;
                }
                arv_curtomer.onFooterLoadFinish();
                arv_curtomer.onHeaderRefreshFinish();
                dialogFragment.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", 2000).show();
            }
        });
    }

    /**
     * Posts the phone id to the checkvdi endpoint and branches on the returned status. "-1" opens
     * the binding prompt, "0" starts lv_intent_init, and any other value shows a server error
     * toast. Every branch, the parse error path and the failure path dismiss dialogFragment.
     */
    private void checkVdi(String tel) {
        AbRequestParams params = new AbRequestParams();
        params.put("servicetel", tel);
        Log.i("servialno", "tel===" + tel);
        Request.Post(URL.checkvdiUrl, params, new AbStringHttpResponseListener() {
            @Override public void onStart() {

            }

            @Override public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject obj = new JSONObject(content);
                    Log.i("servialno", obj.toString());
                    // getString throws JSONException when msg is absent, so such a response only
                    // dismisses the dialog.
                    obj.getString("msg");
                    String number = obj.getString("status");
                    if (number.equals("-1")) {
                        // 显示对话框
                        if (getActivity() != null) showTipsObd();
                        dialogFragment.dismiss();
                    } else if (number.equals("0")) {
                        // 绑定成功跳转
                        if (getActivity() != null) getActivity().startActivity(lv_intent_init);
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

            @Override public void onFailure(int statusCode, String content, Throwable error) {
                if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();
                dialogFragment.dismiss();
            }

            @Override public void onFinish() {
            }
        });
    }

    /* 对话框*/
    public void showTipsObd() {
        // Shows a yes/no prompt; yes opens AddSerialNoActivity and no leaves the prompt to close
        // without further action.
        TooPromptdiaog tooPromptdiaog = new TooPromptdiaog(getActivity(), "您尚未绑定vdi检测仪串号，是否绑定");
        tooPromptdiaog.setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {
            @Override public void onYesClick() {
                // 跳转至绑定页面
                startActivity(new Intent(getActivity(), AddSerialNoActivity.class));
            }

            @Override public void onNoClick() {
            }
        });
        tooPromptdiaog.show();
    }
}
