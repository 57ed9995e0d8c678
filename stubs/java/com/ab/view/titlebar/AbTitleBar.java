// Replacement of AndBase (com.ab) title bar: a horizontal bar with a logo (back) image and a title,
// built in code.
package com.ab.view.titlebar;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AbTitleBar extends LinearLayout {

    private final ImageView logoView;
    private final TextView titleTextView;

    public AbTitleBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        logoView = new ImageView(context);
        logoView.setVisibility(View.GONE);
        addView(logoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(18);
        titleTextView.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleTextView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTitleText(String text) {
        titleTextView.setText(text);
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
        logoView.setVisibility(View.VISIBLE);
    }

    public void setLogoOnClickListener(View.OnClickListener listener) {
        logoView.setOnClickListener(listener);
    }

    public void setTitleBarBackground(int resId) {
        setBackgroundResource(resId);
    }

    /** Gravity of the bar's contents and of the title text. */
    public void setTitleBarGravity(int barGravity, int titleGravity) {
        setGravity(barGravity);
        titleTextView.setGravity(titleGravity);
    }

    public void setTitleBarHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        lp.height = height;
        setLayoutParams(lp);
    }
}
