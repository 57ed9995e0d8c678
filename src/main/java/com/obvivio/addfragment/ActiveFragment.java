/*
 * Shows a paged, pull-to-refresh list of users from the userManager endpoint, sending type "1" and
 * ten rows per page. onCreateView shows a loading dialog that cannot be cancelled, wires the views
 * through initView, and then requests page 1. The footer listener asks for the next page, and the
 * header listener clears the list and starts again at page 1. Each reply appends users to the
 * shared actlist and releases both pull states and the dialog. Tapping a user prepares an intent
 * for MainCustomerActivity and calls checkVdi, and only a status "0" reply from that check starts
 * the intent.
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
import com.obvivio.modular.homepage.adp.ActiveAdp;
import com.obvivio.tool.ImmersionBar;
import com.google.gson.Gson;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @explain 活跃用户
 */
public class ActiveFragment extends AbFragment {
    AbPullToRefreshView arv_curtomer;
    TextView tv_customer_wu;
    ListView customer_list;
    ActiveAdp activadp;
    /**
     * Holds every user loaded so far, across all pages. Each adapter wraps this same list, so
     * clearing it on refresh also empties the rows shown.
     */
    List<Activite.DataBean.UserBean> actlist;
    private AbLoadDialogFragment dialogFragment;
    /**
     * Built when a row is tapped and started only from checkVdi's success callback, so it must
     * hold the tapped user before that reply arrives.
     */
    private Intent lv_intent_init;
    String type = "1";
    /**
     * The last page requested, starting at 1. It can be one ahead of the rows shown while a load
     * is in flight.
     */
    int page = 1;
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_active, container, false);
        ImmersionBar.Bar(getActivity());
        // The dialog stays up until the first reply or failure dismisses it.
        dialogFragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
        dialogFragment.setCancelable(false);
        initView();
        // The first load always asks for page "1".
        userManager("" + page);

        return view;


    }

    private void initView() {

        arv_curtomer = (AbPullToRefreshView) view.findViewById(R.id.arv_curtomer);
        // This call reads dialogFragment, so initView must run after onCreateView has created the
        // dialog.
        dialogFragment.setCancelable(false);
        actlist = new ArrayList<>();
        // This adapter is never attached to the list. It only receives notifyDataSetChanged on
        // refresh, and the success callback creates and attaches a new one.
        activadp = new ActiveAdp(getActivity(), actlist);
        tv_customer_wu = (TextView) view.findViewById(R.id.tv_customer_wu);
        customer_list = (ListView) view.findViewById(R.id.customer_list);
        arv_curtomer.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {
            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // The page is advanced before the request is sent. A failed request steps it back.
                page = page + 1;
                userManager("" + page);

            }
        });

        //刷新监听
        arv_curtomer.setOnHeaderRefreshListener(new AbPullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Resetting to page 1 and clearing actlist before the request makes the reply
                // replace the old rows instead of appending to them.
                page = 1;
                actlist.clear();
                activadp.notifyDataSetChanged();
                userManager("" + page);

            }
        });

    }

    /**
     * The String parameter shadows the int field, so inside the callbacks page means the requested
     * page and ActiveFragment.this.page means the counter. The service id comes from shared
     * preferences and is sent as an empty string if it is absent.
     */
    private void userManager(String page) {
        AbRequestParams params = new AbRequestParams();
        params.put("serviceId", MyApplication.shared.getString("serviceid", ""));
        params.put("page", "" + page);
        params.put("limit", "10");
        params.put("type", type);
        params.put("jxcId", "0");
        Request.Post(URL.userManager, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.i("kkkk", content.toString());

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String status = jsonObject.get("status").toString();
                    // Only status "0" carries data. Any other status is handled as having no
                    // records for this page.
                    if (status.equals("0")) {
                        tv_customer_wu.setVisibility(View.GONE);
                        customer_list.setVisibility(View.VISIBLE);
                        Activite data = new Gson().fromJson(content.toString(), Activite.class);
                        // An empty user array adds nothing, but the list stays visible because the
                        // visibility switch above has already run.
                        if (data.getData().getUser().size() > 0) {
                            actlist.addAll(data.getData().getUser());
                            // Every page that has users gets a new adapter over the same actlist.
                            activadp = new ActiveAdp(getActivity(), actlist);
                            customer_list.setAdapter(activadp);
                            customer_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                                    // Each tap creates and stores a fresh loading dialog, and
                                    // checkVdi's callbacks dismiss this one.
                                    dialogFragment = AbDialogUtil.showLoadDialog(getActivity(), R.drawable.jiazai, "加载中");
                                    dialogFragment.setCancelable(false);
                                    // checkVdi only sends the request. Its reply starts
                                    // lv_intent_init, which the following lines fill in before
                                    // that can happen.
                                    checkVdi(ShareUtils.isGetPhoneId(getActivity()));
                                    lv_intent_init = new Intent(getActivity(), MainCustomerActivity.class);
                                    lv_intent_init.putExtra("id", "0");
                                    // position indexes actlist directly, which lines up because
                                    // the attached adapter wraps that same list.
                                    lv_intent_init.putExtra("userid", actlist.get(position).getUserId());
                                    lv_intent_init.putExtra("phone", actlist.get(position).getLoginName());


                                }
                            });

                        }


                    } else {
                        // Here page is the requested page string. For page "1" the empty view
                        // replaces the list. For later pages only a toast appears and the loaded
                        // rows stay; for example, a non-zero status for page "3" keeps the earlier
                        // 20 rows.
                        if (Integer.valueOf(page) < 2) {
                            tv_customer_wu.setVisibility(View.VISIBLE);
                            customer_list.setVisibility(View.GONE);
                        } else {

                            if (getActivity() != null) Toast.makeText(getActivity(), "没有更多记录了", 2000).show();
                        }

                    }

                    // Both finish calls run on every parsed reply, so whichever gesture started
                    // the load is released.
                    activadp.notifyDataSetChanged();
                    arv_curtomer.onFooterLoadFinish();
                    arv_curtomer.onHeaderRefreshFinish();
                    dialogFragment.dismiss();


                } catch (JSONException e) {
                    // Reached when the body is not JSON or has no status. The list is hidden even
                    // if earlier pages were already loaded.
                    e.printStackTrace();
                    tv_customer_wu.setVisibility(View.VISIBLE);
                    customer_list.setVisibility(View.GONE);
                    arv_curtomer.onFooterLoadFinish();
                    arv_curtomer.onHeaderRefreshFinish();
                    dialogFragment.dismiss();

                }

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // Steps the counter back to one below the failed page. For example, a failed page
                // "3" sets page to 2, so the next footer pull asks for 3 again. A failed page "1"
                // leaves the counter unchanged.
                if (Integer.valueOf(page) > 1) {
                    ActiveFragment.this.page = Integer.valueOf(page) - 1;
                }
                arv_curtomer.onFooterLoadFinish();
                arv_curtomer.onHeaderRefreshFinish();
                dialogFragment.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时",
                        2000).show();
            }
        });

    }

    //检查VDI
    private void checkVdi(String tel) {
        // Posts the phone id as servicetel. Status "-1" offers to bind a serial number, "0" opens
        // the prepared customer screen, and any other status shows a server-error toast. Every
        // path, including failures, dismisses the dialog.
        AbRequestParams params = new AbRequestParams();
        params.put("servicetel", tel);
        Log.i("servialno", "tel===" + tel);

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
                    JSONObject jsonObject = new JSONObject(content);
                    Log.i("servialno", jsonObject.toString());
                    // getString throws if msg or status is missing, which sends control to the
                    // catch, where the dialog is only dismissed and no screen opens.
                    jsonObject.getString("msg");
                    String statu = jsonObject.getString("status");

                    if (statu.equals("-1")) {
                        if (getActivity() != null) showTipsObd();
                        dialogFragment.dismiss();


                    } else if (statu.equals("0")) {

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

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                dialogFragment.dismiss();
                if (getActivity() != null) Toast.makeText(getActivity(), "网络连接超时", Toast.LENGTH_SHORT).show();

            }
        });


    }

    /**
     * The prompt asks whether to bind a VDI serial number. Yes opens AddSerialNoActivity, and no
     * runs nothing in this code.
     */
    public void showTipsObd() {
        TooPromptdiaog toopromtdiaog = new TooPromptdiaog(getActivity(),
                "您尚未绑定vdi检测仪串号，是否绑定");
        toopromtdiaog
                .setToopromtOnClickListener(new TooPromptdiaog.ToopromtOnClickListener() {

                    @Override
                    public void onYesClick() {
                        startActivity(new Intent(getActivity(), AddSerialNoActivity.class));

                    }

                    @Override
                    public void onNoClick() {

                    }
                });

        toopromtdiaog.show();
    }
}
