// Stand-in for the share SDK's WeChat callback activity: the WeChat app starts it with a request
// (the extra "wx_request": "show" to show shared content, "get" to ask for content, and the shared
// app info in "wx_ext_info"); it hands the request's message to the matching callback and closes.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String request = getIntent().getStringExtra("wx_request");
        if (request != null) {
            WXMediaMessage msg = new WXMediaMessage();
            if (getIntent().hasExtra("wx_ext_info")) {
                WXAppExtendObject ext = new WXAppExtendObject();
                ext.extInfo = getIntent().getStringExtra("wx_ext_info");
                msg.mediaObject = ext;
            }
            if (request.equals("show")) {
                onShowMessageFromWXReq(msg);
            } else if (request.equals("get")) {
                onGetMessageFromWXReq(msg);
            }
        }
        finish();
    }

    /** A WeChat request for content from this app. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** A WeChat request to show content shared from this app. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
