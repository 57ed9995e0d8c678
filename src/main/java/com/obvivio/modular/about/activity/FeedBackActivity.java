/*
 * Hosts three feedback tabs (common problems, help feedback and feedback history) as pages of a
 * ViewPager, with a matching row of text tabs. Tapping a tab jumps the pager to that page's index,
 * and every page change recolors the tabs so only the selected one is highlighted in #2c6dd6. The
 * tab indexes, the order of fragmentList and the switch cases must all agree as 0, 1 and 2.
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
import com.obvivio.modular.about.fragment.CommonProblemFragment;
import com.obvivio.modular.about.fragment.FeedbackRecordingFragment;
import com.obvivio.modular.about.fragment.HelpFeedbackFragment;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈
 */
public class FeedBackActivity extends AbActivity {
	private TextView tv_problem;        // 常见问题
	private TextView tv_feedback;       // 帮助反馈
	private TextView tv_feedback_record;// 反馈记录
	private ViewPager viewPager;        // viewPager，用来切换Fragment内容
	RelativeLayout feedback_fanhui;     // 返回
	private List<Fragment> fragmentList;// 要放入ViewPager的fragment的集合
	private int currIndex;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.feedback_activity);
		ImmersionBar.Bar( this); // 设置导航栏颜色
		init();             // 控件初始化
		initViewPager();    // viewPager初始化及逻辑
	}

	/**
	 * 初始化控件
	 */
	private void init() {
		tv_problem = (TextView) findViewById(R.id.tv_problem);
		tv_feedback = (TextView) findViewById(R.id.tv_feedback);
		tv_feedback_record = (TextView) findViewById(R.id.tv_feedback_record);
		feedback_fanhui = (RelativeLayout) findViewById(R.id.feedback_fanhui);

		tv_problem.setOnClickListener(new tvOnClickListener(0));
		tv_feedback.setOnClickListener(new tvOnClickListener(1));
		tv_feedback_record.setOnClickListener(new tvOnClickListener(2));
		feedback_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					finish();
					// 退出时请求回收内存
				System.gc();
			}
		});
	}

	/**
	 * 设置初始值并添加三个fragment，同时添加对ViewPager的监听事件
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.feedviewpager);
		fragmentList = new ArrayList<Fragment>();
		Fragment problemFragment = new CommonProblemFragment();  // 常见问题
		Fragment feedbackFragment = new HelpFeedbackFragment();// 帮助反馈
		Fragment feedbackrecordingFragment = new FeedbackRecordingFragment(); // 反馈记录
		// Fragments are added in page order, and this order is what the tab indexes 0, 1 and 2
		// point to.
		fragmentList.add(problemFragment);
		fragmentList.add(feedbackFragment);
		fragmentList.add(feedbackrecordingFragment);
		viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragmentList));
		// 设置当前的ViewPager页面为1st
		viewPager.setCurrentItem(0);
		// The first tab is colored by hand because the page-change listener is attached only
		// afterward, so selecting page 0 here never reaches onPageSelected.
		tv_problem.setTextColor(Color.parseColor("#2c6dd6"));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Click listener bound to one fixed page index; moving to that page then drives the recoloring
	 * through MyOnPageChangeListener rather than here.
	 */
	private class tvOnClickListener implements View.OnClickListener {
		private int index = 0;

		public tvOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			viewPager.setCurrentItem(index);
		}
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		/**
		 * Called with the newly selected page index; each case sets one tab to the highlight color
		 * and the other two to black, and an index outside 0 to 2 changes nothing.
		 */
		@Override
		public void onPageSelected(int i) {
			currIndex = i;
			switch (i) {
				case 0:
					tv_problem.setTextColor(Color.parseColor("#2c6dd6"));
					tv_feedback.setTextColor(Color.BLACK);
					tv_feedback_record.setTextColor(Color.BLACK);
					break;
				case 1:
					tv_problem.setTextColor(Color.BLACK);
					tv_feedback.setTextColor(Color.parseColor("#2c6dd6"));
					tv_feedback_record.setTextColor(Color.BLACK);
					break;
				case 2:
					tv_problem.setTextColor(Color.BLACK);
					tv_feedback.setTextColor(Color.BLACK);
					tv_feedback_record.setTextColor(Color.parseColor("#2c6dd6"));
					break;
			}
		}
	}
}
