/*
 * Builds an AlertDialog from a title and message stored in the fragment's arguments, with one 确定
 * button that calls the listener. The listener passed to newInstance is kept only in a field. When
 * that field is null, onCreateDialog falls back to the host activity if it implements the
 * interface.
 */
package com.obvivio.saoyisao;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A titled message with an OK button that tells the listener.
 */
public class MessageDialogFragment extends DialogFragment {

    public interface MessageDialogListener {
        void onDialogPositiveClick(DialogFragment dialog);
    }

    private MessageDialogListener mListener;

    public static MessageDialogFragment newInstance(String title, String message,
            MessageDialogListener listener) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        // The title and message go in the arguments Bundle, which survives the fragment being
        // recreated.
        fragment.setArguments(args);
        // The listener is kept only in this field and is not saved in the arguments, so a
        // recreated fragment starts with none.
        fragment.mListener = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The activity is used only when no listener was given. An explicit listener always takes
        // priority.
        if (mListener == null && getActivity() instanceof MessageDialogListener) {
            mListener = (MessageDialogListener) getActivity();
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setMessage(getArguments().getString("message"))
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With no listener, the button just closes the dialog.
                        if (mListener != null) {
                            mListener.onDialogPositiveClick(MessageDialogFragment.this);
                        }
                    }
                })
                .create();
    }
}
