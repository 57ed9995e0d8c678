/*
 * Shows a message dialog with a confirm button and an optional cancel button. Both buttons, and
 * backing out of the dialog, report to one promtOnClickListener. Cancelling goes through the
 * dialog's cancel listener, so the cancel button and back both end in onCancel, while confirm only
 * dismisses.
 */
package com.obvivio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;

/**
 * Message dialog with a confirm button and, when built with twoButtons, a second (cancel) button.
 * Either button closes the dialog before the listener hears of it; backing out of the dialog
 * counts as cancel.
 */
public class Promptdiaog extends Dialog {

    public interface promtOnClickListener {
        void onYesClick();

        void onCancel();
    }

    private final Button yes;
    private final Button no;
    private promtOnClickListener listener;

    public Promptdiaog(Context context, String message) {
        this(context, message, false);
    }

    public Promptdiaog(Context context, String message, boolean twoButtons) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.promptdiaog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.tv_promptdiaog_neirong)).setText(message);
        yes = (Button) findViewById(R.id.bt_promptdiaog_quedding);
        no = (Button) findViewById(R.id.bt_promptdiaog_quxiao);
        // With one button the cancel view is gone, but back still reaches onCancel.
        no.setVisibility(twoButtons ? View.VISIBLE : View.GONE);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss does not fire the cancel listener, so confirming never also reports
                // onCancel.
                dismiss();
                if (listener != null) {
                    listener.onYesClick();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() rather than dismiss() routes this button through the same cancel
                // listener as backing out.
                cancel();
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    /**
     * The field is read at click time, so setting the listener after the constructor or after show
     * still takes effect.
     */
    public void setpromtOnClickListener(promtOnClickListener listener) {
        this.listener = listener;
    }

    /** Texts of the confirm and the cancel button. */
    public void setBtnText(String yesText, String noText) {
        // The cancel text is set even when that button is hidden; it only shows for a two-button
        // dialog.
        yes.setText(yesText);
        no.setText(noText);
    }
}
