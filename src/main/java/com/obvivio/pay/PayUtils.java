/*
 * Pays a reward in two network steps. record posts every entry of info.getInfo() to URL.reward
 * and, on status "1", stores the returned payorderid in info before running the next step. For
 * Alipay, that step opens PayDemoActivity. For WeChat, it posts the order id to URL.getpayid and
 * sends the returned prepay fields as a PayReq through the WeChat SDK. Every reply goes through
 * Listener, which turns a non-"1" status, bad JSON or a network failure into a toast.
 */
package com.obvivio.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.mob.bbssdk.gui.live.RewardInfo;
import com.obvivio.com.alipay.sdk.pay.demo.PayDemoActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import httptools.Request;
import httptools.URL;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays a forum or live-room reward (打赏). The reward is first recorded on the server
 * (URL.reward), which gives it a pay order id; then it is paid with Alipay (PayDemoActivity) or
 * WeChat (URL.getpayid for the prepay data, then the WeChat app). isPay tells WXPayEntryActivity
 * that the WeChat answer belongs to a reward, not to a goods order.
 */
public class PayUtils {

    /**
     * The same app id is set on the PayReq and registered with the SDK, so both uses must keep the
     * same value.
     */
    private static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * A static flag shared by all instances. wxpay sets it to true just before handing the request
     * to WeChat.
     */
    public static boolean isPay = false;

    /**
     * Used for the toasts, the Alipay intent and creating the WeChat API.
     */
    private final Activity activity;

    public PayUtils(Activity activity) {
        this.activity = activity;
    }

    public void alipay(final RewardInfo info) {
        record(info, new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, PayDemoActivity.class);
                Bundle bundle = new Bundle();
                // The same pay order id is passed under three keys, and the amount under "jiage",
                // for PayDemoActivity to read.
                bundle.putSerializable("orderNo", info.getPayorderid());
                bundle.putSerializable("orderId", info.getPayorderid());
                bundle.putSerializable("orderbianhao", info.getPayorderid());
                bundle.putSerializable("jiage", info.getPayamt());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        });
    }

    public void wxpay(final RewardInfo info) {
        record(info, new Runnable() {
            @Override
            public void run() {
                AbRequestParams params = new AbRequestParams();
                // info already holds the pay order id from record, because this runs only after
                // record has stored it.
                params.put("orderId", info.getPayorderid());
                Request.Post(URL.getpayid, params, new Listener() {
                    @Override
                    void onOk(JSONObject json) throws JSONException {
                        PayReq req = new PayReq();
                        req.appId = WX_APP_ID;
                        req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                        // getString throws JSONException when a field is missing.
                        // Listener.onSuccess catches that and shows "服务器数据异常" instead of sending
                        // an incomplete request.
                        req.prepayId = json.getString("prepayId");
                        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for
                        // in-app payment.
                        req.packageValue = "Sign=WXPay";
                        req.nonceStr = json.getString("nonceStr");
                        req.timeStamp = json.getString("timeStamp");
                        req.sign = json.getString("sign");
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
                        api.registerApp(WX_APP_ID);
                        // The flag is set before sendReq so it is already true when WeChat's
                        // answer comes back.
                        isPay = true;
                        api.sendReq(req);
                    }
                });
            }
        });
    }

    /** Records the reward; on success keeps its pay order id in info and runs next. */
    private void record(final RewardInfo info, final Runnable next) {
        AbRequestParams params = new AbRequestParams();
        // Every entry of the reward map becomes a form parameter, so the server receives exactly
        // the fields RewardInfo provides.
        for (Map.Entry<String, String> e : info.getInfo().entrySet()) {
            params.put(e.getKey(), e.getValue());
        }
        Request.Post(URL.reward, params, new Listener() {
            @Override
            void onOk(JSONObject json) throws JSONException {
                // The order id is saved on info before next runs, because the next step reads it
                // from there.
                info.setPayorderid(json.getString("payorderid"));
                next.run();
            }
        });
    }

    /** A reply with status "1" goes to onOk; any other shows its message. */
    private abstract class Listener extends AbStringHttpResponseListener {

        abstract void onOk(JSONObject json) throws JSONException;

        @Override
        public void onSuccess(int statusCode, String content) {
            try {
                JSONObject json = new JSONObject(content);
                // optString also turns a numeric status into text, so both 1 and "1" from the
                // server count as success.
                if ("1".equals(json.optString("status"))) {
                    onOk(json);
                } else {
                    // Shows the server's message, or "支付失败" when the reply has none. onOk is not
                    // called, so the chain stops here.
                    Toast.makeText(activity, json.optString("message", "支付失败"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Toast.makeText(activity, "服务器数据异常", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onFailure(int statusCode, String content, Throwable error) {
            Toast.makeText(activity, "网络连接超时", Toast.LENGTH_SHORT).show();
        }
    }
}
