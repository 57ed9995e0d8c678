package com.obvivio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView that takes the full height of all its rows, so it can sit inside a ScrollView.
 */
public class ListViewForsrollView extends ListView {

    public ListViewForsrollView(Context context) {
        super(context);
    }

    public ListViewForsrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewForsrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
