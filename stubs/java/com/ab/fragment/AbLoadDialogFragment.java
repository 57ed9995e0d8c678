// Replacement of AndBase (com.ab) loading dialog: a DialogFragment showing a turning image (or a
// spinner when none is given) above a message, built in code.
package com.ab.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AbLoadDialogFragment extends DialogFragment {

    private static final String ARG_DRAWABLE = "indeterminateDrawable";
    private static final String ARG_MESSAGE = "message";

    public static AbLoadDialogFragment newInstance(int indeterminateDrawable, String message) {
        AbLoadDialogFragment f = new AbLoadDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_DRAWABLE, indeterminateDrawable);
        args.putString(ARG_MESSAGE, message);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        int drawable = args.getInt(ARG_DRAWABLE);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(0xCC000000);
        if (drawable != 0) {
            ImageView image = new ImageView(getActivity());
            image.setImageResource(drawable);
            RotateAnimation turn = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            turn.setDuration(1000);
            turn.setRepeatCount(Animation.INFINITE);
            turn.setInterpolator(new LinearInterpolator());
            image.startAnimation(turn);
            layout.addView(image);
        } else {
            layout.addView(new ProgressBar(getActivity()));
        }
        TextView messageView = new TextView(getActivity());
        messageView.setTextColor(Color.WHITE);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, pad / 2, 0, 0);
        messageView.setText(args.getString(ARG_MESSAGE));
        layout.addView(messageView);
        return layout;
    }
}
