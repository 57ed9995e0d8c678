package com.obvivio.kaishiservice.wxapi;

import com.obvivio.AppTest;
import com.obvivio.addactivity.LogoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J48 WeChat share callback. */
public class WXEntryTest extends AppTest {

    @Test
    public void aShownShareToastsItsInfo_aRequestForContentOpensTheApp() {
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXMediaMessage msg = new WXMediaMessage();
        WXAppExtendObject ext = new WXAppExtendObject();
        ext.extInfo = "来自微信的分享";
        msg.mediaObject = ext;
        wx.onShowMessageFromWXReq(msg);
        assertEquals("来自微信的分享", ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        wx.onShowMessageFromWXReq(new WXMediaMessage());
        assertEquals("a message without app info shows nothing", toasts, ShadowToast.shownToastCount());

        wx.onGetMessageFromWXReq(null);
        host.settle(300);
        assertTrue(host.started.isEmpty());
        wx.onGetMessageFromWXReq(msg);
        host.settle(300);
        assertEquals(LogoActivity.class, host.started.get(0));
    }
}
