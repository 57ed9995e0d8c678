/*
 * Keeps a row of tab views in step with a ViewPager. setViewPager registers a page-change
 * listener, builds one inflated tab per adapter page, and seeds position and offset from the
 * pager's current item. While the pager scrolls, the listener stores the page index and fraction,
 * scrolls the strip so that point stays centred, and invalidates. dispatchDraw then paints the bar
 * between the current tab and the next, and onPageSelected recolours the titles. position and
 * offset are the state that the listener, scrollToTab and dispatchDraw share.
 */
package com.obvivio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;

/**
 * Scrollable row of tabs bound to a ViewPager: one tab per page titled by the adapter's
 * getPageTitle, a tap opens that page, and a bar under the tabs follows the pager as it moves.
 */
public class CategoryTabStrip extends HorizontalScrollView {
    private static final int SELECTED_COLOR = 0xFFE8412C;
    private static final int NORMAL_COLOR = 0xFF333333;

    /**
     * Only child of the scroll view; tabs are added in adapter order, so a child's index is its
     * page index.
     */
    private final LinearLayout tabs;
    private final Paint indicator = new Paint();
    /**
     * 3dp in pixels, truncated by the cast; for example, density 2.0 gives 6 px.
     */
    private final int indicatorHeight;
    private ViewPager pager;
    private int position;
    /**
     * Fraction from 0 to 1 of the way from tab position toward the next tab, as reported by
     * onPageScrolled.
     */
    private float offset;

    public CategoryTabStrip(Context context) {
        this(context, null);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport lets the weighted tabs stretch across the whole strip when together they
        // are narrower than it.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator.setColor(SELECTED_COLOR);
        indicatorHeight = (int) (3 * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                CategoryTabStrip.this.position = position;
                offset = positionOffset;
                scrollToTab();
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                markSelected(position);
            }
        });
        // Clearing first makes a repeat call replace the tabs instead of appending to them.
        tabs.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // A pager without an adapter yields no tabs; scrollToTab and dispatchDraw then find no
        // child and do nothing.
        int count = adapter == null ? 0 : adapter.getCount();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < count; i++) {
            View tab = inflater.inflate(R.layout.category_tab, tabs, false);
            ((TextView) tab.findViewById(R.id.category_text)).setText(adapter.getPageTitle(i));
            // Copied into a final local so each click listener captures its own page index.
            final int page = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CategoryTabStrip.this.pager.setCurrentItem(page);
                }
            });
            // Wrap-content width with weight 1: each tab is at least as wide as its title, and
            // spare width is shared equally.
            tabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Starts from the pager's current page with no offset, so the colours and bar are right
        // before any scroll event arrives.
        position = pager.getCurrentItem();
        offset = 0;
        markSelected(position);
    }

    private void markSelected(int selected) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i).findViewById(R.id.category_text))
                    .setTextColor(i == selected ? SELECTED_COLOR : NORMAL_COLOR);
        }
    }

    private void scrollToTab() {
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            // The point slides from this tab's left toward the next tab. A tab at left 200 and
            // width 100 with offset 0.5 gives 250.
            int left = tab.getLeft() + (int) (offset * tab.getWidth());
            // Subtracting half the free width centres a tab of this width: a strip 400 wide with a
            // 100 tab gives scrollTo(250 - 150) = 100. HorizontalScrollView clamps the value to
            // its content range.
            scrollTo(left - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so that the bar paints over the tabs.
        super.dispatchDraw(canvas);
        View tab = tabs.getChildAt(position);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabs.getChildAt(position + 1);
        // Both edges move toward the next tab. On the last tab there is no next, so the bar stays
        // put.
        if (next != null && offset > 0) {
            // If the current tab spans 0..100, the next spans 100..250 and offset is 0.4, then
            // left becomes 40 and right becomes 160.
            left += offset * (next.getLeft() - left);
            right += offset * (next.getRight() - right);
        }
        int bottom = getHeight();
        // Tab edges are relative to the tabs layout, so its left is added. The bar fills the
        // bottom indicatorHeight pixels of the strip.
        canvas.drawRect(tabs.getLeft() + left, bottom - indicatorHeight, tabs.getLeft() + right, bottom, indicator);
    }
}
