/*
 * Wraps a focusable PopupWindow holding a ListView of the given items, each shown through its
 * toString. All wiring happens in the constructor. A row tap records its text in selected and
 * reports the position. The dismiss listener hands selected to the callback and then resets it, so
 * each opening starts with no choice. showPopWindow anchors the window at the bottom of the
 * activity's decor view, and close dismisses it through the same dismiss path.
 */
package com.obvivio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obvivio.kaishiservice.R;

import java.util.List;

/**
 * List of choices that slides up from the bottom of an activity. Rows show their items' text
 * (ListViewItem or anything with a toString); a tap reports the row's position, and closing the
 * window reports the text last tapped ("" if none).
 */
public class CommonPopWindowBottom {

    public interface ICommonPopWindowCallBack {
        void onCommonPopWindowItemClick(int select);

        void onDismiss(String select);
    }

    private final Activity activity;
    private final PopupWindow popupWindow;
    /**
     * Optional: both the item tap and the dismiss paths check it for null, so it may be set before
     * or after showing.
     */
    private ICommonPopWindowCallBack callBack;
    /**
     * Text of the last tapped row since the last dismissal; empty when nothing was tapped.
     */
    private String selected = "";

    public CommonPopWindowBottom(Context context, final List<Object> items) {
        // The context must be an Activity, since its window's decor view is the anchor in
        // showPopWindow; any other context makes this cast throw ClassCastException.
        activity = (Activity) context;
        View content = LayoutInflater.from(context).inflate(R.layout.popup_common_bottom, null);
        ListView listView = (ListView) content.findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<Object>(context, R.layout.item_listview_popup_window_textview, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // String.valueOf turns a null item into the text "null" rather than throwing.
                selected = String.valueOf(items.get(position));
                if (callBack != null) {
                    callBack.onCommonPopWindowItemClick(position);
                }
            }
        });
        // Focusable, so the window takes touches and the back key while it is open.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set and outside touches enabled, a touch outside the list dismisses
        // the window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (callBack != null) {
                    callBack.onDismiss(selected);
                }
                // Reset after reporting, so a later opening closed without a tap reports "".
                selected = "";
            }
        });
    }

    public void setCommonPopWindowCallBack(ICommonPopWindowCallBack callBack) {
        this.callBack = callBack;
    }

    public void showPopWindow() {
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void close() {
        popupWindow.dismiss();
    }
}
