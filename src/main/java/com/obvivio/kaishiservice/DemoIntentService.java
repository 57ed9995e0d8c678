/*
 * Receives callbacks from the Getui push SDK and mostly logs them. A pass-through message is first
 * acknowledged with sendFeedbackMessage, and its payload is then handed to a new PushReceiver as
 * an Intent whose "action" extra is 10001. A new client id is forwarded to the launcher activity
 * by posting a Message to its handler, so the static activity field must be set before that
 * happens.
 */
package com.obvivio.kaishiservice;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.Log;

import com.obvivio.app.LancherActivity;
import com.obvivio.receiver.PushReceiver;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class DemoIntentService extends GTIntentService {

    private static final String TAG = "GetuiSdkDemo";
    /**
     * Assigned outside this class; onReceiveClientId dereferences it and its handler directly, so
     * both must exist before the SDK reports a client id.
     */
    public static LancherActivity activity;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);

        // PushReceiver.onReceive is called directly on this thread, not through a broadcast, so
        // the receiver gets the payload under the "payload" extra with no intent filter involved.
        Log.d(TAG, "----------------------------------------------------------------------------------------------");
        // 透传数据交给 PushReceiver 处理
        new PushReceiver().onReceive(context, new Intent().putExtra("action", 10001).putExtra("payload", msg.getPayload()));
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // The client id travels in msg.obj; sendMessage queues it to the handler's thread, so the
        // activity reads it there rather than inside this callback.
        Message msg=new Message();
        msg.obj=clientid;
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage)
    {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
    }

}
