// Replacement of AndBase (com.ab) dialog helper: shows the loading dialog or a given view as a
// DialogFragment of the calling FragmentActivity, and removes it again.
package com.ab.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ab.fragment.AbLoadDialogFragment;

public class AbDialogUtil {

    private static final String DIALOG_TAG = "AbDialog";

    public static AbLoadDialogFragment showLoadDialog(Context context, int indeterminateDrawable,
            String message) {
        AbLoadDialogFragment fragment =
                AbLoadDialogFragment.newInstance(indeterminateDrawable, message);
        show((FragmentActivity) context, fragment);
        return fragment;
    }

    /** Shows the view in a dialog placed at the given gravity (e.g. Gravity.BOTTOM). */
    public static void showDialog(View view, int gravity) {
        ViewDialogFragment fragment = new ViewDialogFragment();
        fragment.contentView = view;
        fragment.gravity = gravity;
        show((FragmentActivity) view.getContext(), fragment);
    }

    /** Dismisses the dialog that this class shows in the given activity, if any. */
    public static void removeDialog(Context context) {
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        Fragment old = fm.findFragmentByTag(DIALOG_TAG);
        if (old instanceof DialogFragment) {
            ((DialogFragment) old).dismissAllowingStateLoss();
        }
    }

    /**
     * Adds the dialog at once, so that it can be dismissed right away; while the manager is busy
     * (a fragment's onCreateView asks for the dialog) it is added when the manager's batch ends.
     */
    private static void show(FragmentActivity activity, DialogFragment fragment) {
        removeDialog(activity);
        FragmentManager fm = activity.getSupportFragmentManager();
        try {
            fm.beginTransaction().add(fragment, DIALOG_TAG).commitNowAllowingStateLoss();
        } catch (IllegalStateException busy) {
            fm.beginTransaction().add(fragment, DIALOG_TAG).commitAllowingStateLoss();
        }
    }

    /** A dialog whose content is a view built by the caller. */
    public static class ViewDialogFragment extends DialogFragment {

        View contentView;
        int gravity = Gravity.CENTER;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Dialog dialog = super.onCreateDialog(savedInstanceState);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            return dialog;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            if (contentView != null && contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            return contentView;
        }

        @Override
        public void onStart() {
            super.onStart();
            Window window = getDialog() != null ? getDialog().getWindow() : null;
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(gravity);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
    }
}
