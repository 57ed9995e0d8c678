/*
 * Shows the child stations under the first service station returned for the stored service id, and
 * opens a station detail screen when a row is tapped. initView shows a loading dialog and prepares
 * the views. initData then posts the stored id and parses the reply with Gson into
 * RuncenterListBean. It fills the header text and list adapter, then dismisses the dialog on each
 * outcome the listener reports. The row click handler reads proList, which is replaced by the
 * parsed children before that handler is attached.
 */
package com.obvivio.addactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.fragment.AbLoadDialogFragment;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.obvivio.adapter.AdminCenterListAdapter;
import com.obvivio.app.MyApplication;
import com.obvivio.bean.RuncenterListBean;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.activity.ServiceStationActivity;
import com.obvivio.tool.ImmersionBar;
import com.google.gson.Gson;

import httptools.Request;

import java.util.ArrayList;
import java.util.List;

/**
 * 运营中心
 */
public class RunCenterActivity extends AbActivity implements View.OnClickListener{

    private RelativeLayout rl_back;
    private ListView lv_runcenter;
    private AdminCenterListAdapter adapter;
    /**
     * Starts empty and is replaced, not filled, by the first station's children from the reply;
     * the item click listener indexes into this field.
     */
    private List<RuncenterListBean.DataBean.CarCtrServiceStationBean.ChildsBean> proList;
    private TextView tv_runcentername,tv_title;

    private AbLoadDialogFragment fragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_run_center);
        ImmersionBar.Bar(this);
        initView();
        initData();
    }

    private void initView() {
        // The dialog is shown before initData sends the request; both success branches and
        // onFailure dismiss it.
        fragment = AbDialogUtil.showLoadDialog(this, R.drawable.jiazai, "加载中");
        tv_runcentername = (TextView) findViewById(R.id.tv_runcentername);
        tv_title= (TextView) findViewById(R.id.base_title);
        tv_title.setText("运营中心");
        rl_back= (RelativeLayout) findViewById(R.id.base_fanhui);
        lv_runcenter= (ListView) findViewById(R.id.lv_runcenter);
        proList=new ArrayList<>();
        rl_back.setOnClickListener(this);
        tv_runcentername.setOnClickListener(this);
    }

    private void initData() {
        AbRequestParams params=new AbRequestParams();
        // An empty string is sent when no "serviceid" has been saved.
        params.put("serviceId", MyApplication.shared.getString("serviceid",""));
        Request.Post("http://www.shop.example/jxc/index.php/appii/getYyzxService", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Gson gson=new Gson();
                RuncenterListBean bean=gson.fromJson(content,RuncenterListBean.class);
                // Only the first station in the list is used. With a null or empty list, nothing
                // is shown and the dialog is simply dismissed.
                if (bean.getData().getCarCtrServiceStation()!=null && !bean.getData().getCarCtrServiceStation().isEmpty()){
                    proList= bean.getData().getCarCtrServiceStation().get(0).getChilds();
                    tv_runcentername.setText(bean.getData().getCarCtrServiceStation().get(0).getUserExplain());
                    adapter=new AdminCenterListAdapter(RunCenterActivity.this,proList);
                    lv_runcenter.setAdapter(adapter);
                    fragment.dismiss();
                    // The listener is attached only after data arrives, so tapping rows earlier
                    // does nothing. Position maps directly into proList because the adapter was
                    // built from the same list.
                    lv_runcenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent=new Intent(RunCenterActivity.this,ServiceStationActivity.class);
                            intent.putExtra("id",proList.get(position).getId());
                            startActivity(intent);
                        }
                    });
                } else {
                    fragment.dismiss();
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                fragment.dismiss();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Only the back area is handled here; any other clicked id falls through the switch with
        // no action.
        switch (v.getId()){
            case R.id.base_fanhui:
                finish();
                break;
        }

    }
}
