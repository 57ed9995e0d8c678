// Replacement of AndBase (com.ab) view helper: scales a layout drawn for a 360 dp wide screen to
// the width of this screen.
package com.ab.util;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class AbViewUtil {

    public static final float DESIGN_WIDTH_DP = 360f;

    private static final Set<View> SCALED =
            Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /**
     * Scales fixed sizes, margins, paddings and text sizes of the tree once (later calls do
     * nothing).
     */
    public static void scaleContentView(View view) {
        if (view == null || !SCALED.add(view)) {
            return;
        }
        DisplayMetrics dm = view.getResources().getDisplayMetrics();
        scale(view, dm.widthPixels / (DESIGN_WIDTH_DP * dm.density));
    }

    private static void scale(View view, float f) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = (int) (lp.width * f);
            }
            if (lp.height > 0) {
                lp.height = (int) (lp.height * f);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) lp;
                mp.setMargins((int) (mp.leftMargin * f), (int) (mp.topMargin * f),
                        (int) (mp.rightMargin * f), (int) (mp.bottomMargin * f));
            }
            view.setLayoutParams(lp);
        }
        view.setPadding((int) (view.getPaddingLeft() * f), (int) (view.getPaddingTop() * f),
                (int) (view.getPaddingRight() * f), (int) (view.getPaddingBottom() * f));
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tv.getTextSize() * f);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scale(group.getChildAt(i), f);
            }
        }
    }
}
