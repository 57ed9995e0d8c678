/*
 * Lists stocktaking bills for the user's phone number and a chosen date range in a pull-to-refresh
 * ListView, one page at a time. init wires the shared mList into StorageCheckAdapter and hooks up
 * a date picker, the search icon, the close button and the refresh control. Every load goes
 * through Stockleibiao, which posts tel, page, startDate and endDate and appends the parsed rows
 * to mList. The time array holds the range and page holds the current page. Search and pull-down
 * reset page to 1 and clear the list, footer load raises page, and a failed or unparsable load
 * steps page back so the next footer load asks for the same page again.
 */
package com.obvivio.modular.homepage.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.view.pullview.AbPullToRefreshView;
import com.ab.view.titlebar.AbTitleBar;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.adp.StorageCheckAdapter;
import com.obvivio.timepicket.TimePickerShow;
import com.obvivio.tool.ImmersionBar;
import com.mob.bbssdk.gui.views.MainView;

import httptools.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StorageCheckingActivity extends AbActivity implements View.OnClickListener {
    //列表
    private ListView storagecheck_listview;
    /**
     * Shared by reference with storagecheckadspter. It is only cleared and added to, never
     * replaced.
     */
    List<Map<String, Object>> mList;
    StorageCheckAdapter storagecheckadspter;
    //时间控件
    TextView tv_storagecheck_time;
    TimePickerShow timePickerShow;
    MyApplication myApplication;
    //时间数组
    String[] time ;
    //查询
    ImageView iv_storagecheck_search;
    //关闭
    LinearLayout ll_storagefinsh;
    //上拉加载
    AbPullToRefreshView arv_storagecheck;
    /**
     * The 1-based page number sent with each request. It never drops below 1, because the
     * step-back code checks page > 1 first.
     */
    int page = 1;
    private AbTitleBar abTitleBar= null;
    TextView tv_storagecheck_wu;
    /**
     * sdff parses the yyyy/MM/dd text shown in the range field, and sdf rewrites it as yyyy-MM-dd
     * for startDate and endDate.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdff = new SimpleDateFormat("yyyy/MM/dd");
    View view;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置布局
        setAbContentView(R.layout.storage_checking);
        ImmersionBar.Bar(this);
        init();
        Stockleibiao();
    }
    private void init() {
        // Both dates start empty, so the first load from onCreate sends blank startDate and
        // endDate.
        time = new String[2];
        time[0]="";
        time[1]="";
        myApplication = (MyApplication) abApplication;
        timePickerShow = new TimePickerShow(this);
        storagecheck_listview = (ListView) findViewById(R.id.storagecheck_listview);
        mList = new ArrayList<Map<String, Object>>();
        storagecheckadspter = new StorageCheckAdapter(this,mList);
        // Set before any load so the rows added by the callback appear after notifyDataSetChanged.
        storagecheck_listview.setAdapter(storagecheckadspter);
       tv_storagecheck_wu = (TextView) findViewById(R.id.tv_storagecheck_wu);
       tv_storagecheck_time = (TextView) findViewById(R.id.tv_storagecheck_time);
       iv_storagecheck_search = (ImageView) findViewById(R.id.iv_storagecheck_search);
       ll_storagefinsh = (LinearLayout) findViewById(R.id.ll_storagefinsh);
       arv_storagecheck = (AbPullToRefreshView) findViewById(R.id.arv_storagecheck);
        tv_storagecheck_time.setOnClickListener(this);
        iv_storagecheck_search.setOnClickListener(this);
        ll_storagefinsh.setOnClickListener(this);


        arv_storagecheck.setOnFooterLoadListener(new AbPullToRefreshView.OnFooterLoadListener() {

            @Override
            public void onFooterLoad(AbPullToRefreshView view) {
                // Asks for the next page. The rows are appended after the current ones, and a
                // failure undoes this increment.
                page++;
                Stockleibiao();
            }
        });
        arv_storagecheck.setOnHeaderRefreshListener(new  AbPullToRefreshView.OnHeaderRefreshListener() {

            @Override
            public void onHeaderRefresh(AbPullToRefreshView view) {
                // Refresh keeps the current time range and only restarts from page 1 with an empty
                // list.
                page = 1;
                mList.clear();
                storagecheckadspter.notifyDataSetChanged();
                Stockleibiao();
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_storagecheck_time:
                // Passes the TextView to the picker; the search case reads the range back from
                // this view's text.
                timePickerShow.timePickerAlertDialog(tv_storagecheck_time);
                break;
            case R.id.ll_storagefinsh:
                finish();
                break;
            case R.id.iv_storagecheck_search:
                // Text of length 0 or 1 is ignored, so tapping search before a range is shown does
                // nothing.
                if(tv_storagecheck_time.getText().toString().length()>1){
                    // The text is read as yyyy/MM/dd-yyyy/MM/dd. The dates use slashes, so '-'
                    // only separates the start from the end and split gives two parts.
                    String[] split = tv_storagecheck_time.getText().toString().split("-");
                    try {
                        Date t1 = sdff.parse(split[0]);
                        time[0] = sdf.format(t1);
                        Date t2 = sdff.parse(split[1]);
                        time[1] = sdf.format(t2);
                        // The reset and reload run only after both dates parse. A ParseException
                        // skips them and leaves the list and page as they were.
                        page = 1;
                        mList.clear();
                        storagecheckadspter.notifyDataSetChanged();
                        Stockleibiao();
                    } catch (ParseException e) {
                        e.printStackTrace();


                    }
                }


                break;
        }
    }
    private void Stockleibiao() {
        AbRequestParams params = new AbRequestParams();//获得一个请求参数实例
        // tel is the static MainView.userTel.
        params.put("tel", MainView.userTel);//添加一个字符串参数
        params.put("page", page + "");
        params.put("startDate", time[0]);
        params.put("endDate", time[1]);
        Request.Post("http://www.jxc-service.example/jxc/index.php/scm/appAction/getPdBillNo", params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                Toast.makeText(StorageCheckingActivity.this, "网络连接超时", Toast.LENGTH_SHORT).show();
                // Undoes the footer's page++ so that the next pull retries the same page; page 1
                // stays 1.
                if (page > 1) {
                    page--;
                }
                arv_storagecheck.onFooterLoadFinish();
                arv_storagecheck.onHeaderRefreshFinish();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                //解析成功 先拿到所有的json 判断 如果提示没有数据 就提示没有数据
                if (!content.equals("null")) {
                    try {
                        JSONObject object = new JSONObject(content);

                        // Unlike the stock list, nothing is cleared here, so successive pages
                        // build up. Only search and refresh clear the list.
                        if (object.get("status").toString().equals("0")) {
                            tv_storagecheck_wu.setVisibility(View.GONE);

                            JSONArray data = object.getJSONArray("data");//取数组

                            for (int i=0;i<data.length();i++) {
                                JSONObject object1 = data.getJSONObject(i);
                                Map<String, Object> listem = new HashMap<String, Object>();
                                // get throws for a missing key, so a row missing any of these
                                // fields ends the loop through the catch, and the rows added
                                // before it stay.
                                listem.put("pdNo", object1.get("pdNo").toString());
                                listem.put("storageId",object1.get("storageId").toString());
                                listem.put("storageName",object1.get("storageName").toString());
                                listem.put("statusName",object1.get("statusName").toString());
                                listem.put("createDate",object1.get("createDate").toString());



                                mList.add(listem);
                            }
                        } else {
                            // A non-zero status on page 1 shows the empty-state view; on later
                            // pages only a toast appears. page is not stepped back here, so
                            // another footer load asks for the page after this one.
                            if(page<2){
                                tv_storagecheck_wu.setVisibility(View.VISIBLE);
                            }else {
                                Toast.makeText(StorageCheckingActivity.this, "没有更多记录了", Toast.LENGTH_SHORT).show();
                            }
                        }
                        storagecheckadspter.notifyDataSetChanged();
                        arv_storagecheck.onFooterLoadFinish();
                        arv_storagecheck.onHeaderRefreshFinish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure is treated like a network failure: page steps back so
                        // the same page can be asked for again.
                        if (page > 1) {
                            page--;
                        }
                        arv_storagecheck.onFooterLoadFinish();
                        arv_storagecheck.onHeaderRefreshFinish();
                    }

                }else {
                    // A literal "null" body counts as no data and leaves page as it is.
                    if(page<2){
                        tv_storagecheck_wu.setVisibility(View.VISIBLE);
                    }else {
                        Toast.makeText(StorageCheckingActivity.this, "没有更多记录了", Toast.LENGTH_SHORT).show();
                    }
                    arv_storagecheck.onFooterLoadFinish();
                    arv_storagecheck.onHeaderRefreshFinish();
                }
            }

            @Override
            public void onStart() {



            }

            @Override
            public void onFinish() {


            }
        });
    }
}
