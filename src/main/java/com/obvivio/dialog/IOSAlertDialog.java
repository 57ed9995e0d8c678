/*
 * Builds an alert dialog in steps. builder() inflates the layout, finds the title and the two
 * buttons, and creates the Dialog. The setters fill those views and return this so calls can be
 * chained, and show and guanbi act on the same Dialog.
 */
package com.obvivio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;

/**
 * Alert built in steps: builder() first, then title, a content view and the two buttons. The
 * negative button closes the dialog after its listener; the positive one leaves it open, and the
 * caller closes it with guanbi().
 */
public class IOSAlertDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout root;
    private TextView title;
    private Button neg;
    private Button pos;

    /**
     * Stores only the context; every other method needs builder() to have run first, or it hits
     * fields that are still null.
     */
    public IOSAlertDialog(Context context) {
        this.context = context;
    }

    public IOSAlertDialog builder() {
        // Inflated with no parent, so the layout's root params don't apply until setContentView
        // attaches it.
        root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ios_alertdialog, null);
        title = (TextView) root.findViewById(R.id.txt_title);
        neg = (Button) root.findViewById(R.id.btn_neg);
        pos = (Button) root.findViewById(R.id.btn_pos);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        // A transparent window background lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public IOSAlertDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    /** Puts the view between the title and the buttons. */
    public IOSAlertDialog setView(View view) {
        // Inserts right after the title, e.g. title at 0 puts the view at 1; a second call goes
        // above the first view.
        root.addView(view, root.indexOfChild(title) + 1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public IOSAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        neg.setText(text);
        neg.setVisibility(View.VISIBLE);
        neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Dismissed after the listener runs, and even when no listener was given.
                dialog.dismiss();
            }
        });
        return this;
    }

    public IOSAlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        pos.setText(text);
        pos.setVisibility(View.VISIBLE);
        // The listener is attached as given, so tapping the button never closes the dialog by
        // itself.
        pos.setOnClickListener(listener);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /** Closes the dialog. */
    public void guanbi() {
        dialog.dismiss();
    }
}
