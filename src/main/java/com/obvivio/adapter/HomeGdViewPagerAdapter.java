/*
 * Pages a caller-supplied list of GridViews through a ViewPager, one grid per page. The page
 * object returned for each position is the GridView itself, so isViewFromObject is a reference
 * comparison and destroyItem removes that same view from the pager.
 */
package com.obvivio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import java.util.List;
import java.util.Map;

public class HomeGdViewPagerAdapter extends PagerAdapter {
    private List<GridView> array;
    private Context mContext;
    private List<Map<String, Object>> mList;
    public HomeGdViewPagerAdapter(Context context, List<GridView> array, List<Map<String, Object>> list) {
        this.mContext = context;
        this.array = array;
        this.mList = list;
    }
    @Override
    public int getCount() {
        // The page count equals the size of the grid list, for example 3 grids give 3 pages.
        return array.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return (arg0 == arg1);
    }
    @Override
    public Object instantiateItem(View container, final int position) {
        ViewPager pager = (ViewPager) container;
        // The GridView at this position must not already have a parent, or addView throws an
        // IllegalStateException.
        pager.addView(array.get(position));

        GridView homeGridView = (GridView) pager.getChildAt(position);


        // Returning the view itself is what lets isViewFromObject match pages by identity.
        return array.get(position);
    }


    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View)object);
    }
}
