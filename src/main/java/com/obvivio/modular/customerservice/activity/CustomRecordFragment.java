/*
 * Shows four pages in a ViewPager under a row of four text tabs and keeps the tabs in step with
 * the pager. onCreateView inflates the layout, then initView binds each tab to a page index, and
 * initViewPager builds the page list, the adapter and the page-change listener. A tab click only
 * moves the pager. The listener's onPageSelected then recolors the tabs, so swipes and clicks both
 * update the highlight through that one path.
 */
package com.obvivio.modular.customerservice.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.fragment.AbFragment;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.adp.MessagePagerAdapter;
import com.obvivio.modular.customerservice.fragment.CustomFragment;
import com.obvivio.modular.customerservice.fragment.ShouhouAccestFragment;
import com.obvivio.modular.customerservice.fragment.ShouhouAlreadyFragment;
import com.obvivio.modular.customerservice.fragment.ShouhouWaitFragment;
import com.obvivio.tool.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

public class CustomRecordFragment extends AbFragment {

    View view;

    private ViewPager viewPager;//页卡内容

    private List<Fragment> fragmentList;//Fragment集合

    private TextView tv_sanbao, tv_shouhou_accest, tv_shouhouwait, tv_shouhoualready;

    private int currIndex;//当前页卡编号

    LinearLayout customfinsh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so container's layout params are not applied.
        // The view field must be set first, because initView and initViewPager look up their
        // children in it.
        view = inflater.inflate(R.layout.custom_recodring_activity, null, false);
        ImmersionBar.Bar(getActivity());
        initView();
        // Runs after initView, because it colors tv_sanbao, which stays null until initView finds
        // it.
        initViewPager();
        return view;
    }


    private void initView() {
        tv_sanbao = (TextView) view.findViewById(R.id.tv_sanbao);
        tv_shouhouwait = (TextView) view.findViewById(R.id.tv_shouhouwait);
        tv_shouhoualready = (TextView) view.findViewById(R.id.tv_shouhoualready);
        tv_shouhou_accest = (TextView) view.findViewById(R.id.tv_shouhou_accest);


        // Each listener holds the pager index it selects. Clicks act on viewPager, which
        // initViewPager assigns before onCreateView returns the view.
        tv_sanbao.setOnClickListener(new tvOnClickListener(0));

        tv_shouhouwait.setOnClickListener(new tvOnClickListener(1));
        tv_shouhoualready.setOnClickListener(new tvOnClickListener(2));
        tv_shouhou_accest.setOnClickListener(new tvOnClickListener(3));


    }

    private void initViewPager() {
        viewPager = (ViewPager) view.findViewById(R.id.shouhouviewpager);
        // The order here fixes the page indexes 0 to 3 used by the tab listeners and by the switch
        // in onPageSelected. For example, index 2 is ShouhouAccestFragment, which is the page
        // tv_shouhoualready selects.
        fragmentList = new ArrayList<>();
        fragmentList.add(new CustomFragment());
        fragmentList.add(new ShouhouWaitFragment());
        fragmentList.add(new ShouhouAccestFragment());
        fragmentList.add(new ShouhouAlreadyFragment());

        // 给ViewPager设置适配器
        viewPager.setAdapter(new MessagePagerAdapter(getChildFragmentManager(), fragmentList));
        viewPager.setCurrentItem(0);//设置当前显示标签页为第一页
        // Set by hand because the listener is attached on the next line and the pager is already
        // at page 0, so onPageSelected does not run for the first page.
        tv_sanbao.setTextColor(Color.parseColor("#026cdd"));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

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
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageSelected(int arg0) {

            // Only the chosen tab gets #026cdd, and the other three are reset to opaque black
            // (0xff000000, ARGB with full alpha), so exactly one label is highlighted. A position
            // outside 0 to 3 falls to default and leaves the colors unchanged.
            currIndex = arg0;
            switch (arg0) {
                case 0:
                    tv_sanbao.setTextColor(Color.parseColor("#026cdd"));

                    tv_shouhouwait.setTextColor(0xff000000);
                    tv_shouhoualready.setTextColor(0xff000000);
                    tv_shouhou_accest.setTextColor(0xff000000);

                    break;

                case 1:
                    tv_sanbao.setTextColor(0xff000000);
                    tv_shouhouwait.setTextColor(Color.parseColor("#026cdd"));
                    tv_shouhoualready.setTextColor(0xff000000);
                    tv_shouhou_accest.setTextColor(0xff000000);

                    break;

                case 2:
                    tv_sanbao.setTextColor(0xff000000);
                    tv_shouhouwait.setTextColor(0xff000000);
                    tv_shouhoualready.setTextColor(Color.parseColor("#026cdd"));
                    tv_shouhou_accest.setTextColor(0xff000000);

                    break;

                case 3:
                    tv_sanbao.setTextColor(0xff000000);
                    tv_shouhouwait.setTextColor(0xff000000);
                    tv_shouhoualready.setTextColor(0xff000000);
                    tv_shouhou_accest.setTextColor(Color.parseColor("#026cdd"));

                    break;

                default:
                    break;
            }
        }

    }

}
