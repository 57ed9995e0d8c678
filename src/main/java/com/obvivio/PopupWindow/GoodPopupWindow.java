/*
 * Builds the menu in code as a vertical list of three text entries, each tagged with an index from
 * 0 to 2 that picks the listener method when it is tapped. showPopupWindow switches the window
 * open or shut, and the listener is read at tap time, so it may be set or replaced at any point
 * before a tap.
 */
package com.obvivio.PopupWindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "more" menu of a product page: share, notices, help. Each entry closes the menu and tells
 * the listener.
 */
public class GoodPopupWindow extends PopupWindow {

    public interface GoodpopuOnClickListener {
        void onShareClick();

        void onNesClick();

        void onHelpClick();
    }

    private GoodpopuOnClickListener listener;

    public GoodPopupWindow(Context context) {
        super(context);
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(0xEE333333);
        addEntry(menu, "分享", 0);
        addEntry(menu, "消息", 1);
        addEntry(menu, "帮助", 2);
        setContentView(menu);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Because the window is focusable, has a background drawable and allows outside touches, a
        // touch outside it or the back key dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setGoodpopuOnClickListener(GoodpopuOnClickListener listener) {
        this.listener = listener;
    }

    /** Opens the menu below the anchor, or closes it when it is open. */
    public void showPopupWindow(View anchor) {
        if (isShowing()) {
            dismiss();
        } else {
            showAsDropDown(anchor);
        }
    }

    /**
     * Index 0 calls onShareClick, 1 calls onNesClick, and any other index calls onHelpClick.
     */
    private void addEntry(LinearLayout menu, String text, final int which) {
        float density = menu.getResources().getDisplayMetrics().density;
        TextView entry = new TextView(menu.getContext());
        entry.setText(text);
        entry.setTextColor(Color.WHITE);
        entry.setTextSize(15);
        entry.setGravity(Gravity.CENTER_VERTICAL);
        // Padding is given in dp and converted with the display density. At density 2 an entry
        // gets 48 px on the left, 64 px on the right and 24 px above and below.
        entry.setPadding((int) (24 * density), (int) (12 * density), (int) (32 * density), (int) (12 * density));
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the listener check, so a tap closes it even when no
                // listener is set.
                dismiss();
                if (listener == null) {
                    return;
                }
                if (which == 0) {
                    listener.onShareClick();
                } else if (which == 1) {
                    listener.onNesClick();
                } else {
                    listener.onHelpClick();
                }
            }
        });
        menu.addView(entry);
    }
}
