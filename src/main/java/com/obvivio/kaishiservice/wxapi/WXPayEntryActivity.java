/*
 * Receives WeChat SDK responses, chiefly payment results. Both lifecycle entry points pass their
 * intent to an IWXAPI, which calls back onResp. The static PayUtils.isPay flag chooses the path. A
 * tip payment only toasts the outcome, clears the flag and closes. An order payment, on success,
 * posts an arrears record for the order id stored under "orderid" in MyApplication.shared and then
 * opens that order's detail screen.
 */
package com.obvivio.kaishiservice.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.Order_XiangQing;
import com.obvivio.pay.PayUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import httptools.Request;
import httptools.ShareUtils;
import httptools.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        // The api must exist before handleIntent runs, and it dispatches results to onResp on this
        // instance.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the intent being handled when
        // the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
     // PayUtils.isPay is a static flag marking a tip payment. It is cleared here, so the next
     // result takes the order branch unless the flag is set again. errCode 0 is success and any
     // other code is a failure.
     if(PayUtils.isPay){
         if(resp.errCode==0)
    Toast.makeText(this, "打赏成功", Toast.LENGTH_SHORT).show();
    else  Toast.makeText(this, "打赏失败", Toast.LENGTH_SHORT).show();
             PayUtils.isPay=false;
             finish();
    }else{
         // 类型 5 为微信支付结果

         if(resp.getType()==5){

        Log.i("cjn","上面方法");
       // Any non-zero code closes the screen with no arrears request and no navigation.
       if(resp.errCode!=0){
        finish();

        }else{

            // getQian only starts an asynchronous post. The detail screen for the same stored
            // order id opens at once with jifen "0", without waiting for the arrears result.
            getQian( MyApplication.shared.getString("orderid", ""), ShareUtils.isGetQian(this));


                Log.i("cjn","下面方法");
                Intent intent=new Intent(this, Order_XiangQing.class);
                intent.putExtra("orderId", MyApplication.shared.getString("orderid", ""));
                intent.putExtra("jifen","0");
                startActivity(intent);

          finish();
        finish();

        }
                }
    }
    }

    // 添加欠款
    private void getQian(final String orderNum, String price) {

        // Posts the order number and price to URL.qiankuan. The success toast shows only when
        // qianfei.success equals the exact text 添加成功！, and any other text shows nothing. A parse
        // error or a failed request shows the failure toast.
        AbRequestParams params = new AbRequestParams();
        params.put("orderNnm", orderNum);
        params.put("qPrice", price);

        Request.Post(URL.qiankuan, params, new AbStringHttpResponseListener()
        {
            @Override
            public void onSuccess(int statusCode, String content)
            {
                try
                {

                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject jsonObjec = jsonObject.getJSONObject("qianfei");

                    if (jsonObjec.getString("success").equals("添加成功！"))
                    {
                        Toast.makeText(WXPayEntryActivity.this, "微信支付添加欠款成功",Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "微信支付添加欠款失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish()
            {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error)
            {
                Log.e(TAG, "qiankuan request failed, statusCode = " + statusCode, error);
                Toast.makeText(getApplicationContext(), "微信支付添加欠款失败", Toast.LENGTH_SHORT).show();
            }

        });

    }
}
