package com.obvivio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obvivio.kaishiservice.R;

/**
 * Yes/no question dialog. Yes only tells the listener (the caller closes the dialog when its work
 * is done); no closes the dialog and then tells the listener.
 */
public class TooPromptdiaog extends Dialog {

    public interface ToopromtOnClickListener {
        void onYesClick();

        void onNoClick();
    }

    private final Button no;
    private ToopromtOnClickListener listener;

    public TooPromptdiaog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.toopromptdiaog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) findViewById(R.id.tv_toopromptdiaog_neirong)).setText(message);
        no = (Button) findViewById(R.id.bt_toopromptdiaog_quxiao);
        findViewById(R.id.bt_toopromptdiaog_quedding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onYesClick();
                } else {
                    dismiss();
                }
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNoClick();
                }
            }
        });
    }

    public void setToopromtOnClickListener(ToopromtOnClickListener listener) {
        this.listener = listener;
    }

    /** Leaves only the confirm button, for a notice that asks nothing. */
    public void setqx() {
        no.setVisibility(View.GONE);
    }
}
