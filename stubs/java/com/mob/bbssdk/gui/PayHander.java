// Stand-in for the forum service's reward payment hook: the app registers how to pay, and the
// reward dialog hands the filled RewardInfo to it.
package com.mob.bbssdk.gui;

import com.mob.bbssdk.gui.live.RewardInfo;

public class PayHander {

    public interface PayHanderCall {
        void alipay(RewardInfo rewardInfo);

        void wxpay(RewardInfo rewardInfo);
    }

    private static PayHanderCall call;

    public static void setCall(PayHanderCall payHanderCall) {
        call = payHanderCall;
    }

    /** Returns false when no payment hook is registered. */
    public static boolean alipay(RewardInfo rewardInfo) {
        if (call == null) {
            return false;
        }
        call.alipay(rewardInfo);
        return true;
    }

    /** Returns false when no payment hook is registered. */
    public static boolean wxpay(RewardInfo rewardInfo) {
        if (call == null) {
            return false;
        }
        call.wxpay(rewardInfo);
        return true;
    }
}
