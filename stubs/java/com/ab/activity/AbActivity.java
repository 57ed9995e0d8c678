// Replacement of AndBase (com.ab) activity base: a FragmentActivity whose window holds a title bar
// (shown once asked for), the content set by setAbContentView and a bottom bar (hidden until
// shown).
package com.ab.activity;

import android.app.Application;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ab.view.titlebar.AbBottomBar;
import com.ab.view.titlebar.AbTitleBar;

public class AbActivity extends FragmentActivity {

    public LayoutInflater mInflater;
    public Application abApplication;
    private AbTitleBar mAbTitleBar;
    private AbBottomBar mAbBottomBar;
    private FrameLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mInflater = LayoutInflater.from(this);
        abApplication = getApplication();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mAbTitleBar = new AbTitleBar(this);
        mAbTitleBar.setVisibility(View.GONE);
        contentLayout = new FrameLayout(this);
        mAbBottomBar = new AbBottomBar(this);
        mAbBottomBar.setVisibility(View.GONE);
        root.addView(mAbTitleBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(contentLayout, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(mAbBottomBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setAbContentView(int layoutResID) {
        setAbContentView(mInflater.inflate(layoutResID, contentLayout, false));
    }

    public void setAbContentView(View contentView) {
        contentLayout.removeAllViews();
        contentLayout.addView(contentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The title bar; asking for it makes it visible. */
    public AbTitleBar getTitleBar() {
        mAbTitleBar.setVisibility(View.VISIBLE);
        return mAbTitleBar;
    }

    public AbBottomBar getBottomBar() {
        return mAbBottomBar;
    }
}
