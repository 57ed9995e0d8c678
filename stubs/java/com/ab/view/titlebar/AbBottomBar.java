// Replacement of AndBase (com.ab) bottom bar: a bar at the foot of an AbActivity holding a view of
// the caller.
package com.ab.view.titlebar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class AbBottomBar extends LinearLayout {

    public AbBottomBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    /** Replaces the bar's content with the view, stretched to the bar's width. */
    public void setBottomView(View view) {
        removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
