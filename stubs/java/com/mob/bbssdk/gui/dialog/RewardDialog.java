// Stand-in for the forum service's reward dialog: the user picks an amount and a pay way, and the
// pay button fills the RewardInfo and hands it to PayHander (Alipay or WeChat).
package com.mob.bbssdk.gui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.mob.bbssdk.gui.PayHander;
import com.mob.bbssdk.gui.live.RewardInfo;

public class RewardDialog extends Dialog {

    /** Amounts offered, in yuan. */
    private static final String[] AMOUNTS = {"1", "5", "10", "20", "50"};
    /** Pay type values, as the app's order screens use them. */
    public static final String PAYTYPE_WECHAT = "1";
    public static final String PAYTYPE_ALIPAY = "2";

    private RewardInfo info;
    private RadioGroup amountGroup;
    private RadioGroup wayGroup;

    public RewardDialog(Context context) {
        super(context);
    }

    /** The dialog keeps this object and fills payamt and paytype into it when paying. */
    public void setInfo(RewardInfo info) {
        this.info = info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        title.setText("打赏金额（元）");
        root.addView(title);

        amountGroup = new RadioGroup(context);
        amountGroup.setOrientation(RadioGroup.HORIZONTAL);
        for (int i = 0; i < AMOUNTS.length; i++) {
            RadioButton rb = new RadioButton(context);
            rb.setId(i + 1);
            rb.setText(AMOUNTS[i]);
            rb.setTag(AMOUNTS[i]);
            amountGroup.addView(rb);
        }
        amountGroup.check(1);
        root.addView(amountGroup);

        wayGroup = new RadioGroup(context);
        wayGroup.setOrientation(RadioGroup.HORIZONTAL);
        RadioButton alipay = new RadioButton(context);
        alipay.setId(1);
        alipay.setText("支付宝");
        alipay.setTag(PAYTYPE_ALIPAY);
        wayGroup.addView(alipay);
        RadioButton wechat = new RadioButton(context);
        wechat.setId(2);
        wechat.setText("微信");
        wechat.setTag(PAYTYPE_WECHAT);
        wayGroup.addView(wechat);
        wayGroup.check(1);
        root.addView(wayGroup);

        Button pay = new Button(context);
        pay.setText("打赏");
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
        root.addView(pay);
        setContentView(root);
    }

    private void pay() {
        if (info == null) {
            Toast.makeText(getContext(), "打赏信息加载中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        String amount = (String) amountGroup.findViewById(amountGroup.getCheckedRadioButtonId()).getTag();
        String payType = (String) wayGroup.findViewById(wayGroup.getCheckedRadioButtonId()).getTag();
        info.setPayamt(amount);
        info.setPaytype(payType);
        boolean handed = PAYTYPE_WECHAT.equals(payType) ? PayHander.wxpay(info) : PayHander.alipay(info);
        if (!handed) {
            Toast.makeText(getContext(), "暂不支持支付", Toast.LENGTH_SHORT).show();
            return;
        }
        dismiss();
    }
}
