package com.obvivio.com.alipay.sdk.pay.demo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.obvivio.kaishiservice.R;
import com.obvivio.tool.ImmersionBar;

/**
 * 支付宝支付: shows the order number (extra "orderbianhao") and the amount (extra "jiage") with a
 * pay button. There is no Alipay client on this device, so every payment ends unpaid: the screen
 * says so and closes, and the order stays in the unpaid list. Extras "orderNo" and "orderId" name
 * the same order.
 */
public class PayDemoActivity extends AbActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.pay_main);
        ImmersionBar.Bar(this);
        Bundle extras = getIntent().getExtras();
        String number = extras == null ? null : extras.getString("orderbianhao");
        String amount = extras == null ? null : extras.getString("jiage");
        ((TextView) findViewById(R.id.rpay_tv_name)).setText("订单编号：" + (number == null ? "" : number));
        ((TextView) findViewById(R.id.rpay_tv_number)).setText("应付金额：￥" + (amount == null ? "" : amount));
        findViewById(R.id.tv_alipay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(PayDemoActivity.this, "支付未完成，订单仍为待付款", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }
}
