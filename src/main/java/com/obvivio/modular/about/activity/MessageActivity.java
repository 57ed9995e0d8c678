/*
 * Hosts a two-tab message screen: a ViewPager shows the personal fragment at index 0 and the
 * platform fragment at index 1 through MessagePagerAdapter. Tapping a tab's text moves the pager
 * to that index, and the page listener then recolours the tabs so the selected one is blue and the
 * other black. The top bar closes the activity.
 */
package com.obvivio.modular.about.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.MessagePagerAdapter;
import com.obvivio.modular.about.fragment.PersonalMessageFragment;
import com.obvivio.modular.about.fragment.PlatformMessageFragment;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends AbActivity {
	private RelativeLayout message_top;
	private ViewPager viewPager; // viewpager
	/**
	 * Fragment order sets the page index (0 personal, 1 platform), and the tab listeners rely on
	 * this order.
	 */
	private List<Fragment> fragmentList;

	private TextView tvTab1, tvTab2;
	private int currIndex; // 当前 Fragment 的标号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.message);
		ImmersionBar.Bar(this);
		initView();
		initViewPager();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tvTab1 = (TextView) findViewById(R.id.tv_personal);
		tvTab2 = (TextView) findViewById(R.id.tv_platform);

		message_top = (RelativeLayout) findViewById(R.id.message_top);

		// The indices passed here must match the fragment order built in initViewPager.
		tvTab1.setOnClickListener(new tvOnClickListener(0));
		tvTab2.setOnClickListener(new tvOnClickListener(1));
		message_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MessageActivity.this.finish();
			}
		});
	}

	/**
	 * 初始化viewpager
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.messageviewpager);
		fragmentList = new ArrayList<Fragment>();

		//添加每个标签对应的fragment
		fragmentList.add(new PersonalMessageFragment());
		fragmentList.add(new PlatformMessageFragment());
		//指定Adapter
		viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragmentList));
		// 第一页
		viewPager.setCurrentItem(0);
		// 设置选中标签文字颜色
		tvTab1.setTextColor(Color.parseColor("#2c6dd6"));
		// 绑定监听器
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Fragment的监听器
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Selecting page 1, for example, turns tvTab2 blue and tvTab1 black.
			currIndex = arg0;
			// 判断置顶的文字显示
			switch (arg0) {
			case 0:
				tvTab1.setTextColor(Color.parseColor("#2c6dd6"));
				tvTab2.setTextColor(Color.BLACK);
				break;
			case 1:
				tvTab1.setTextColor(Color.BLACK);
				tvTab2.setTextColor(Color.parseColor("#2c6dd6"));
				break;
			case 2:
				tvTab1.setTextColor(Color.BLACK);
				tvTab2.setTextColor(Color.BLACK);
				break;
			}
		}
	}

	/**
	 * 标签点击监听
	 */
	private class tvOnClickListener implements View.OnClickListener {
		private int index = 0;

		public tvOnClickListener(int i) {
			// Index of the page this tab opens.
			index = i;
		}

		@Override
		public void onClick(View v) {
			//跳转到对应子页面
			viewPager.setCurrentItem(index);
		}

	}

}
