// Stand-in for WeChat pay: plays the WeChat app, which always answers a pay request unpaid.
// sendReq(PayReq) records the answer (the private field errCode, user-cancel) under a new token and
// starts <package>.wxapi.WXPayEntryActivity with that token; the activity's handleIntent turns the
// token back into a PayResp for its IWXAPIEventHandler. Only test code may set errCode to 0 (paid),
// by reflection.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WXAPIFactory {

    private static final String EXTRA_TOKEN = "_wxapi_standin_token";

    /** The answer to every pay request. */
    private static int errCode = BaseResp.ErrCode.ERR_USER_CANCEL;

    private static final Map<String, Integer> pending = new HashMap<String, Integer>();

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi(context);
    }

    private static final class StandInApi implements IWXAPI {

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            String token = UUID.randomUUID().toString();
            synchronized (pending) {
                pending.put(token, errCode);
            }
            Intent intent = new Intent();
            intent.setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
            intent.putExtra(EXTRA_TOKEN, token);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            String token = intent == null ? null : intent.getStringExtra(EXTRA_TOKEN);
            Integer answer;
            synchronized (pending) {
                answer = token == null ? null : pending.remove(token);
            }
            if (answer == null) {
                return false;
            }
            PayResp resp = new PayResp();
            resp.errCode = answer;
            handler.onResp(resp);
            return true;
        }
    }
}
