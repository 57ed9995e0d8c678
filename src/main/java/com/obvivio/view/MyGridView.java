package com.obvivio.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid of the home page's paged menu; like GridViewForScrollView it shows all its rows at full
 * height.
 */
public class MyGridView extends GridViewForScrollView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
