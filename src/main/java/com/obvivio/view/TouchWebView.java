/*
 * WebView that stays scrolled at the origin, suppresses over-scroll and holds a transparent 1x1
 * EditText child for drawing focus away. Every constructor funnels into init, which skips setup in
 * the layout editor's preview, so mContext and mFocusDistraction stay null there.
 */
package com.obvivio.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.EditText;

public class TouchWebView extends WebView{

    public Context mContext;

    public EditText mFocusDistraction;


    public TouchWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TouchWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public TouchWebView(Context context) {
        super(context);
        init(context);
    }
    @SuppressLint("NewApi")
    public TouchWebView(Context context, AttributeSet attrs, int defStyle,
                        boolean privateBrowsing) {
        super(context, attrs, defStyle, privateBrowsing);
        init(context);
    }

    public void init(Context context){
        if (isInEditMode()) {
            return;
        }

        mContext = context;
        //1x1的透明输入框，用于分散焦点
        mFocusDistraction = new EditText(context);
        mFocusDistraction.setBackgroundResource(android.R.color.transparent);
        // The layout params exist only once the view has been added, so the 1x1 size has to be set
        // after addView.
        addView(mFocusDistraction);
        mFocusDistraction.getLayoutParams().width = 1;
        mFocusDistraction.getLayoutParams().height = 1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        invalidate();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
                                   int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
                                   boolean isTouchEvent) {
        return false;
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every scroll request, whatever its x and y, is replaced with (0,0), so the page cannot
        // be moved through scrollTo.
        super.scrollTo(0, 0);
    }

}
