package com.obvivio.modular.about.adp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The tab pager of the message, feedback, order, rescue and after-sales screens: one page per
 * fragment of the given list, in list order.
 */
public class MessagePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;

    public MessagePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
