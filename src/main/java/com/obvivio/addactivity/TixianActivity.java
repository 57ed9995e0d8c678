/*
 * Shows the withdrawable amount for the current user and requests a withdrawal on tap. onCreate
 * starts getjine, which fetches the balance, and wires the withdraw and back views. tixian sends
 * the withdrawal request and, on a "0" status, replaces the displayed amount with a no-balance
 * message. Both requests identify the user by MainView.userTel.
 */
package com.obvivio.addactivity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.obvivio.kaishiservice.R;
import com.mob.bbssdk.gui.views.MainView;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import httptools.URL;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要提现
 */
public class TixianActivity extends AbActivity {
    private TextView tv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        // This only starts the request; tv is used inside its callback, not during this call.
        getjine();
        tv = (TextView) findViewById(R.id.tv_jine);
        findViewById(R.id.liner_ll_tixian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tixian();
            }
        });
        findViewById(R.id.tv_back_tixian).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 提现
     */
    private void tixian() {
        OkHttpUtils.get().url(URL.tixian).addParams("tel", MainView.userTel).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A network error is reported as an unknown outcome, not as a failure, and the
                // displayed amount is left as it was.
                Toast.makeText(TixianActivity.this, "网络错误，提现结果未知，请稍后查询", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String msg = jsonObject.getString("msg");
                    // Status "0" counts as success and clears the shown amount to the no-balance
                    // text. Any other status shows the server's "msg" text instead.
                    if (status.equals("0")) {
                        tv.setText("暂无金额");
                        Toast.makeText(TixianActivity.this, "提现成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TixianActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A reply missing "status" or "msg" throws before any toast, so the user sees
                    // nothing.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取金额
     */
    private void getjine() {
        OkHttpUtils.get().url(URL.chaxuntixian).addParams("tel", MainView.userTel).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("status");
                    String amount = jsonObject.getString("amount");
                    if (status.equals("0")) {
                        // The amount is shown only when the status is "0" and the field is neither
                        // empty nor the literal text "null". Otherwise the view keeps its current
                        // text.
                        if (!TextUtils.isEmpty(amount) && !amount.equals("null")) {
                            tv.setText(amount);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
