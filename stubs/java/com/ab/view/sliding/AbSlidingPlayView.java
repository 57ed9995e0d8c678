// Replacement of AndBase (com.ab) AbSlidingPlayView: an image slider that shows one added view at
// a time, moves on by itself every few seconds once started, follows a horizontal swipe, marks the
// current page with a row of dots and reports a tap on a page (or on the slider: its shown page) by its position.
package com.ab.view.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches pages by making one child visible and hiding the others, so a swipe or a timed step
 * jumps straight to the next page, unlike AndBase, whose slider is built on a ViewPager and slides
 * the pages with the finger and with an animation.
 */
public class AbSlidingPlayView extends FrameLayout {

    private static final long PLAY_INTERVAL = 3000;

    public interface AbOnItemClickListener {
        void onClick(int position);
    }

    private final FrameLayout mPages;
    private final LinearLayout mNav;
    private final List<View> mViews = new ArrayList<View>();
    private int mCurrent;
    private int mFocusedRes;
    private int mNormalRes;
    private boolean mPlaying;
    private AbOnItemClickListener mListener;
    private float mDownX;
    private boolean mSwiping;
    private final int mTouchSlop;

    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            if (mViews.size() > 1) {
                show((mCurrent + 1) % mViews.size());
            }
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public AbSlidingPlayView(Context context) {
        this(context, null);
    }

    public AbSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPages = new FrameLayout(context);
        super.addView(mPages, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mNav = new LinearLayout(context);
        mNav.setOrientation(LinearLayout.HORIZONTAL);
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        mNav.setPadding(pad, pad, pad, pad);
        mNav.setGravity(Gravity.CENTER);
        super.addView(mNav, -1, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /** Adds a page after the last one. */
    @Override
    public void addView(View child) {
        final int position = mViews.size();
        mViews.add(child);
        mPages.addView(child, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        child.setVisibility(position == mCurrent ? VISIBLE : GONE);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(position);
                }
            }
        });
        ImageView dot = new ImageView(getContext());
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(gap, 0, gap, 0);
        mNav.addView(dot, lp);
        updateNav();
    }

    /** Dot drawables for the current page and for the others. */
    public void setNavPageResources(int focusedRes, int normalRes) {
        mFocusedRes = focusedRes;
        mNormalRes = normalRes;
        updateNav();
    }

    public void setNavHorizontalGravity(int gravity) {
        mNav.setGravity(gravity | Gravity.CENTER_VERTICAL);
    }

    public void setOnItemClickListener(AbOnItemClickListener listener) {
        mListener = listener;
    }

    /** Moves on to the next page every few seconds until the view leaves the window. */
    public void startPlay() {
        mPlaying = true;
        removeCallbacks(mNext);
        postDelayed(mNext, PLAY_INTERVAL);
    }

    private void show(int position) {
        if (position < 0 || position >= mViews.size()) {
            return;
        }
        mViews.get(mCurrent).setVisibility(GONE);
        mCurrent = position;
        mViews.get(mCurrent).setVisibility(VISIBLE);
        updateNav();
    }

    private void updateNav() {
        for (int i = 0; i < mNav.getChildCount(); i++) {
            int res = i == mCurrent ? mFocusedRes : mNormalRes;
            if (res != 0) {
                ((ImageView) mNav.getChildAt(i)).setImageResource(res);
            }
        }
    }

    /** A tap on the slider is a tap on its shown page. */
    @Override
    public boolean performClick() {
        return mViews.isEmpty() ? super.performClick() : mViews.get(mCurrent).performClick();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mViews.size() > 1 && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mSwiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return mSwiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mSwiping = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mViews.size() > 1 && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mSwiping = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mSwiping) {
                    int n = mViews.size();
                    // The swipe only decides the direction once the finger lifts; the page does
                    // not move during the drag as it would in a ViewPager.
                    show(ev.getX() < mDownX ? (mCurrent + 1) % n : (mCurrent + n - 1) % n);
                    if (mPlaying) {
                        startPlay();
                    }
                }
                mSwiping = false;
                break;
            default:
                mSwiping = false;
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mPlaying) {
            startPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
