/*
 * Builds a title-less Dialog whose content is a vertical LinearLayout of rows, all inflated from
 * one layout. There is one row per item plus a grey cancel row last. The window is pinned to the
 * bottom of the screen. Every row dismisses the dialog before anything else, so the listener runs
 * while the dialog is already closing.
 */
package com.obvivio.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;

/**
 * Dialogs shared by several screens.
 */
public class DialogUtil {

    /**
     * Shows the items as a list at the bottom of the screen, width wide, with a cancel entry under
     * them. A tap on an item closes the list and hands that item's text to the listener.
     */
    public static void showItemSelectDialog(Context context, int width, final OnItemSelectedListener listener,
            String... items) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        LayoutInflater inflater = LayoutInflater.from(context);
        // An empty items array leaves only the cancel row.
        for (final String item : items) {
            TextView row = (TextView) inflater.inflate(R.layout.dialog_center_item, list, false);
            row.setText(item);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // With a null listener, an item row just closes the dialog, like cancel.
                    if (listener != null) {
                        listener.getSelectedItem(item);
                    }
                }
            });
            list.addView(row);
        }
        TextView cancel = (TextView) inflater.inflate(R.layout.dialog_center_item, list, false);
        cancel.setText("取消");
        cancel.setTextColor(Color.GRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        list.addView(cancel);
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        // A transparent window background means only the rows' own backgrounds show, not the
        // default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        // Zero or a negative width means the full screen width; for example, 0 gives MATCH_PARENT
        // and 600 gives 600 px.
        params.width = width > 0 ? width : WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();
    }
}
