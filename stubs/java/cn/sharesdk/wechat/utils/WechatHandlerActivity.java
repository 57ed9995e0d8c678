// Stand-in for the share SDK's WeChat callback activity: with no WeChat app to deliver a request,
// it closes at once and never calls the message callbacks.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    /** A WeChat request for content from this app. */
    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    /** A WeChat request to show content shared from this app. */
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
