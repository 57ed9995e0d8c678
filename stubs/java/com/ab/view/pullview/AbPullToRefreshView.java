// Replacement of AndBase (com.ab) AbPullToRefreshView: a vertical container around the app's
// list, grid or scroll view; a drag down while that view is at its top asks the header listener to
// refresh, a drag up while it is at its end asks the footer listener to load more. Text header
// and footer show the state until the caller reports the work finished.
package com.ab.view.pullview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows the header and footer as plain rows of spinner and text that simply appear and vanish,
 * unlike AndBase, whose header and footer slide in by shifting their margins as the finger moves
 * and whose header also carries an arrow and the last refresh time; here the list itself never
 * follows the drag.
 */
public class AbPullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(AbPullToRefreshView view);
    }

    public interface OnFooterLoadListener {
        void onFooterLoad(AbPullToRefreshView view);
    }

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final HeaderView mHeaderView;
    private final FooterView mFooterView;
    private OnHeaderRefreshListener mHeaderListener;
    private OnFooterLoadListener mFooterListener;
    private boolean mPullRefreshEnable = true;
    private boolean mLoadMoreEnable = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private int mPull = IDLE;
    private float mDownY;
    private final int mTouchSlop;
    private final int mTrigger;

    public AbPullToRefreshView(Context context) {
        this(context, null);
    }

    public AbPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderView = new HeaderView(context);
        mFooterView = new FooterView(context);
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout's children were added after the footer: move it back to the end.
        removeView(mFooterView);
        addView(mFooterView);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mHeaderListener = listener;
    }

    public void setOnFooterLoadListener(OnFooterLoadListener listener) {
        mFooterListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public HeaderView getHeaderView() {
        return mHeaderView;
    }

    public FooterView getFooterView() {
        return mFooterView;
    }

    /** Shows the refreshing header and asks the header listener to refresh. */
    public void headerRefreshing() {
        if (mRefreshing || mLoading || !mPullRefreshEnable || mHeaderListener == null) {
            return;
        }
        mRefreshing = true;
        mHeaderView.show(true, "正在刷新...");
        mHeaderListener.onHeaderRefresh(this);
    }

    /** Shows the loading footer and asks the footer listener to load more. */
    public void footerLoading() {
        if (mRefreshing || mLoading || !mLoadMoreEnable || mFooterListener == null) {
            return;
        }
        mLoading = true;
        mFooterView.show(true, "正在加载...");
        mFooterListener.onFooterLoad(this);
    }

    public void onHeaderRefreshFinish() {
        mRefreshing = false;
        mHeaderView.hide();
    }

    public void onFooterLoadFinish() {
        mLoading = false;
        mFooterView.hide();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView && child != mFooterView) {
                return child;
            }
        }
        return null;
    }

    private int pullFor(float dy) {
        if (mRefreshing || mLoading || Math.abs(dy) <= mTouchSlop) {
            return IDLE;
        }
        View content = content();
        if (dy > 0 && mPullRefreshEnable && mHeaderListener != null
                && (content == null || !content.canScrollVertically(-1))) {
            return PULL_DOWN;
        }
        if (dy < 0 && mLoadMoreEnable && mFooterListener != null
                && (content == null || !content.canScrollVertically(1))) {
            return PULL_UP;
        }
        return IDLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                mPull = pullFor(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mPull != IDLE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = IDLE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPull == IDLE) {
                    mPull = pullFor(dy);
                }
                if (mPull == PULL_DOWN) {
                    // Only the header text changes while dragging; no arrow turns and nothing
                    // slides into view as it does in AndBase.
                    mHeaderView.show(false, dy >= mTrigger ? "松开刷新" : "下拉刷新");
                } else if (mPull == PULL_UP) {
                    mFooterView.show(false, -dy >= mTrigger ? "松开加载更多" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean release = ev.getAction() == MotionEvent.ACTION_UP;
                if (mPull == PULL_DOWN) {
                    mHeaderView.hide();
                    if (release && dy >= mTrigger) {
                        headerRefreshing();
                    }
                } else if (mPull == PULL_UP) {
                    mFooterView.hide();
                    if (release && -dy >= mTrigger) {
                        footerLoading();
                    }
                }
                mPull = IDLE;
                return true;
            default:
                return true;
        }
    }

    /** A row with a spinner and a state text, hidden while idle. */
    public static class StateView extends LinearLayout {

        final ProgressBar mProgress;
        final TextView mText;

        StateView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            setPadding(pad, pad, pad, pad);
            mProgress = new ProgressBar(context);
            mProgress.setIndeterminate(true);
            int size = (int) (24 * context.getResources().getDisplayMetrics().density);
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = pad / 2;
            addView(mProgress, lp);
            mText = new TextView(context);
            addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            setVisibility(GONE);
        }

        void show(boolean busy, String text) {
            mProgress.setVisibility(busy ? VISIBLE : GONE);
            mText.setText(text);
            setVisibility(VISIBLE);
        }

        void hide() {
            setVisibility(GONE);
        }
    }

    public static class HeaderView extends StateView {

        HeaderView(Context context) {
            super(context);
        }

        public void setHeaderProgressBarDrawable(Drawable drawable) {
            mProgress.setIndeterminateDrawable(drawable);
        }
    }

    public static class FooterView extends StateView {

        FooterView(Context context) {
            super(context);
        }

        public void setFooterProgressBarDrawable(Drawable drawable) {
            mProgress.setIndeterminateDrawable(drawable);
        }
    }
}
