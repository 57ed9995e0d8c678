/*
 * Hosts three swipeable pages under three text tabs: the waiting list, the in-progress list and
 * RescueAlreadyFragment. initView turns each tab into a click target that moves the ViewPager to
 * that tab's index. initViewPager builds the page list and installs a listener that highlights the
 * tab of whichever page is selected. The tab indices 0 to 2, the order in which pages are added
 * and the switch cases must stay in step.
 */
package com.obvivio.modular.rescue.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.MessagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ResuceFragment extends AbFragment {
	View view;
	private int currIndex;// 当前页卡id
	private TextView tv_wait, tv_do, tv_already;
	private ViewPager viewPager;// 页卡内容
	private List<Fragment> fragmentList;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_rescue, null, false);
		initView();
		initViewPager();
		return view;
	}
	
	private void initView() {
		tv_wait = (TextView) view.findViewById(R.id.tv_wait);
		tv_do = (TextView) view.findViewById(R.id.tv_do);
		tv_already = (TextView) view.findViewById(R.id.tv_already);

		// These indices must match the order in which the pages are added to fragmentList.
		tv_wait.setOnClickListener(new tvOnClickListener(0));
		tv_do.setOnClickListener(new tvOnClickListener(1));
		tv_already.setOnClickListener(new tvOnClickListener(2));
	}
	
	private void initViewPager() {
		
		fragmentList = new ArrayList<Fragment>();
		//三个 fragement
		Fragment rescueWaitFrag = new RescueWaitFragment();
		Fragment resuceDoingFrag = new RescueDoingFragment();
		Fragment rescueAlreadyFrag = new RescueAlreadyFragment();
	
		fragmentList.add(rescueWaitFrag);
		fragmentList.add(resuceDoingFrag);
		fragmentList.add(rescueAlreadyFrag);
		
		viewPager = (ViewPager) view.findViewById(R.id.rescueviewpager);
		// The child fragment manager is used because the pages are nested inside this fragment
		// rather than in the activity.
		viewPager.setAdapter(new MessagePagerAdapter(getChildFragmentManager(), fragmentList));
		viewPager.setCurrentItem(0);
		// The page listener is attached only after setCurrentItem(0), so the first tab's highlight
		// is set here directly.
		tv_wait.setTextColor(Color.parseColor("#026cdd"));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());// 页面变化时的监听器
	}
	
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int arg0) {
			currIndex = arg0;

			// The selected tab gets the accent colour and the other two are set to black; any
			// other index leaves the colours unchanged.
			switch (arg0) {
			case 0:
				tv_wait.setTextColor(Color.parseColor("#026cdd"));
				tv_do.setTextColor(Color.BLACK);
				tv_already.setTextColor(Color.BLACK);
				break;
			case 1:
				tv_wait.setTextColor(Color.BLACK);
				tv_do.setTextColor(Color.parseColor("#026cdd"));
				tv_already.setTextColor(Color.BLACK);
				break;
			case 2:
				tv_wait.setTextColor(Color.BLACK);
				tv_do.setTextColor(Color.BLACK);
				tv_already.setTextColor(Color.parseColor("#026cdd"));
				break;
			}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
	 /**
	  * Holds a fixed page index, so each tab moves the pager to its own page; the page listener
	  * then updates the tab colours.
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
    };

}
