/*
 * Picture viewer that pages through the strings passed in the intent extra infoList, building one
 * PictureSlideFragment per string and showing the current position as n/total.
 */
package com.obvivio.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.obvivio.kaishiservice.R;

import java.util.ArrayList;

public class PicViewerActivity extends AbActivity {
    private ViewPager viewPager;
    private TextView tv_indicator;
    private ArrayList<String> urlList;
    ArrayList<String> infoList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_viewer);
        // The launching intent must provide infoList; its size sets both the page count and the
        // total in the indicator.
        infoList = getIntent().getStringArrayListExtra("infoList");
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tv_indicator = (TextView) findViewById(R.id.tv_indicator);
        viewPager.setAdapter(new PictureSlidePagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is zero-based, so while the third of five pages is scrolled the
                // indicator reads 3/5.
                tv_indicator.setText((position + 1) + "/" + infoList.size());
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * A state pager adapter drops fragments that leave the screen and keeps only their saved
     * state, which bounds memory for long picture lists.
     */
    private class PictureSlidePagerAdapter extends FragmentStatePagerAdapter {
        public PictureSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call makes a new fragment for the entry at that position whenever the pager
            // needs the page.
            return PictureSlideFragment.newInstance(infoList.get(position));
        }

        @Override
        public int getCount() {
            return infoList.size();
        }
    }
}
