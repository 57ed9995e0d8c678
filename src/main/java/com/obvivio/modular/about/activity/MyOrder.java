/*
 * Hosts a three-tab order screen: a ViewPager pages through the wait, already and finish fragments
 * at indices 0, 1 and 2 using MessagePagerAdapter. Tapping a tab's text moves the pager to its
 * index, and the page listener then colours the matching tab blue and the other two black. The
 * title bar is removed, and the back area finishes the activity.
 */
package com.obvivio.modular.about.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.MessagePagerAdapter;
import com.obvivio.modular.about.fragment.MyOrderAlreadyFragment;
import com.obvivio.modular.about.fragment.MyOrderWaitFragment;
import com.obvivio.modular.about.fragment.MyorderFinishFragment;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class MyOrder extends FragmentActivity {
	private TextView tvorder1, tvorder2, tvorder3;
	private RelativeLayout order_fanhui;

	// fragment和viewpager
	private ViewPager viewPager; // viewpager
	private List<Fragment> fragmentList;

	private int currIndex; // 当前 Fragment 的标号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		setContentView(R.layout.my_order);
		ImmersionBar.Bar(this);
		initView();
		initViewPager();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		tvorder1 = (TextView) findViewById(R.id.tv_orderwait);
		tvorder2 = (TextView) findViewById(R.id.tv_orderalready);
		tvorder3 = (TextView) findViewById(R.id.tv_orderfinish);
		order_fanhui = (RelativeLayout) findViewById(R.id.order_fanhui);

		// Indices 0, 1 and 2 must match the fragment order added in initViewPager.
		tvorder1.setOnClickListener(new tvOnClickListener(0));
		tvorder2.setOnClickListener(new tvOnClickListener(1));
		tvorder3.setOnClickListener(new tvOnClickListener(2));
		order_fanhui.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyOrder.this.finish();
				System.gc();
			}
		});
	}

	/**
	 * 初始化viewpager
	 */
	private void initViewPager() {
		viewPager = (ViewPager) findViewById(R.id.orderviewpager);
		fragmentList = new ArrayList<Fragment>();

		// 添加每个标签对应的fragment
		fragmentList.add(new MyOrderWaitFragment());
		fragmentList.add(new MyOrderAlreadyFragment());
		fragmentList.add(new MyorderFinishFragment());
		// 指定Adapter
		viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager(), fragmentList));
		// 第一页
		viewPager.setCurrentItem(0);
		// 设置选中标签文字颜色
		tvorder1.setTextColor(Color.parseColor("#026cdd"));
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
			// Each case colours exactly one tab blue for the matching page and the rest black; for
			// page 2, for example, tvorder3 turns blue.
			currIndex = arg0;
			// 判断置顶的文字显示
			switch (arg0) {
			case 0:
				tvorder1.setTextColor(Color.parseColor("#026cdd"));
				tvorder2.setTextColor(Color.BLACK);
				tvorder3.setTextColor(Color.BLACK);
				break;
			case 1:
				tvorder1.setTextColor(Color.BLACK);
				tvorder3.setTextColor(Color.BLACK);
				tvorder2.setTextColor(Color.parseColor("#026cdd"));
				break;
			case 2:
				tvorder1.setTextColor(Color.BLACK);
				tvorder2.setTextColor(Color.BLACK);
				tvorder3.setTextColor(Color.parseColor("#026cdd"));
				break;
			case 3:
				tvorder1.setTextColor(Color.BLACK);
				tvorder2.setTextColor(Color.BLACK);
				tvorder3.setTextColor(Color.BLACK);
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
			// Page index this tab jumps to.
			index = i;
		}

		@Override
		public void onClick(View v) {
			// 跳转到对应子页面
			viewPager.setCurrentItem(index);
		}

	}

}
