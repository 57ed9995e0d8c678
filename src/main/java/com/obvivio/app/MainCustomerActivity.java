/*
 * Customer management screen that puts a three-button radio group in the bottom bar and swaps one
 * of three fragments into the R.id.main_car container whenever the checked button changes.
 * onCreate reads userid and phone from the launching intent. init then builds the fragments and
 * the fragment manager before initTitle wires the radio listener, which needs both. initTitle ends
 * by clicking the first tab so that a fragment is visible on arrival. The public userid() and
 * phone() methods return the intent values.
 */
package com.obvivio.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.ab.view.titlebar.AbBottomBar;
import com.obvivio.addfragment.CarDataFragment;
import com.obvivio.addfragment.HistoryDataFragment;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.activity.Customer_history;
import com.obvivio.tool.ImmersionBar;
import com.obvivio.tool.UseFragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 这是客户的首页
 * 注意:底部三个按钮切换对应的碎片
 */
public class MainCustomerActivity extends AbActivity implements View.OnClickListener {
    private FragmentManager fm;
    private LayoutInflater layoutInflater;// 管理填充器
    private AbBottomBar mAbBottomBar = null;
    private RadioGroup main_group;
    private RadioButton main_rb_homepage;
    private RadioButton main_rb_about;
    private RadioButton main_rb_message;

    private RadioButton main_rb_asks;
    private RadioButton main_rb_find;
    private RadioButton main_rb_findtest;
    private RadioButton main_rb_kapop;
    private RadioButton main_rb_rescue;
    /**
     * 使用字符串接收拿到的东西
     */
    private String userid; //用来存储拿到的id
    private String phone;  //存储电话


    private RelativeLayout rl_back;
    private TextView tv_title;

    /**
     * Holds all three fragments in the order car data, customer history, history data. The whole
     * list goes to UseFragmentManager.displayFragment together with the one to show.
     */
    private List<Fragment> fragments;//使用集合存储
    CarDataFragment carDataFragment;
    Customer_history sscarStatus;
    HistoryDataFragment historyDataFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_customer_main);//加载布局
        ImmersionBar.Bar(this);//加载状态栏
        layoutInflater = this.getLayoutInflater();
        // Both extras come back null when the launching intent lacks them, and userid() and
        // phone() then return null too.
        userid = getIntent().getStringExtra("userid");
        phone = getIntent().getStringExtra("phone");
        // init must run first: the radio listener set in initTitle reads fm and the fragment
        // fields, and the performClick at the end of initTitle fires it at once.
        init();
        initTitle();
    }

    /**
     * 初始化控件和碎片
     */
    private void init() {
        tv_title = (TextView) findViewById(R.id.base_title);
        tv_title.setText("客户管理");
        rl_back = (RelativeLayout) findViewById(R.id.base_fanhui);
        carDataFragment = new CarDataFragment();
        sscarStatus = new Customer_history();
        historyDataFragment = new HistoryDataFragment();
        fragments = new ArrayList<>();

        fragments.add(carDataFragment);
        fragments.add(sscarStatus);
        fragments.add(historyDataFragment);
        fm = getSupportFragmentManager();//获取碎片管理器
        rl_back.setOnClickListener(this);//返回
    }

    public String userid() {
        return userid;
    }

    public String phone() {
        return phone;
    }

    /**
     * 初始化底部工具栏
     */
    private void initTitle() {

        mAbBottomBar = this.getBottomBar();
        mAbBottomBar.setVisibility(AbBottomBar.VISIBLE);
        //添加View到底部工具栏
        View view = layoutInflater.inflate(R.layout.activity_customer_tab, null, true);
        mAbBottomBar.setBottomView(view);
        main_group = (RadioGroup) view.findViewById(R.id.main_group);
        main_rb_homepage = (RadioButton) view.findViewById(R.id.main_rb_homepage);
        main_rb_about = (RadioButton) view.findViewById(R.id.main_rb_kapop);
        main_rb_rescue = (RadioButton) view.findViewById(R.id.main_rb_rescue);
        main_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tab ids map to fragments in a different order from the list: homepage shows
                // Customer_history, kapop shows HistoryDataFragment and rescue shows
                // CarDataFragment. Any other id changes nothing.
                switch (checkedId) {
                    case R.id.main_rb_homepage:
                        UseFragmentManager.displayFragment(fragments, sscarStatus, fm, R.id.main_car);
                        break;
                    case R.id.main_rb_kapop:
                        UseFragmentManager.displayFragment(fragments, historyDataFragment, fm, R.id.main_car);
                        break;
                    case R.id.main_rb_rescue:
                        UseFragmentManager.displayFragment(fragments, carDataFragment, fm, R.id.main_car);
                        break;
                }
            }
        });
        // Checks the homepage button through a simulated click, which triggers the listener above
        // so the Customer_history fragment is shown when the screen opens.
        main_rb_homepage.performClick();
    }

    @Override
    public void onClick(View view) {
        // Only the back area is registered with this listener, so finishing the activity is the
        // sole action.
        switch (view.getId()) {
            case R.id.base_fanhui:
                finish();  //关闭当前的界面
        }

    }
   }
