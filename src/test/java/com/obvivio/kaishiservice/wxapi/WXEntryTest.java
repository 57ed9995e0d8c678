/*
 * Launches the WeChat entry screen by class name with request extras. A shown share toasts its
 * extra info and opens nothing else, while a request for content starts the app through
 * LogoActivity.
 */
package com.obvivio.kaishiservice.wxapi;

import com.obvivio.AppTest;
import com.obvivio.addactivity.LogoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeChat share callback. */
public class WXEntryTest extends AppTest {

    private static final String ENTRY = "com.obvivio.kaishiservice.wxapi.WXEntryActivity";

    @Test
    public void aShownShareToastsItsInfo_aRequestForContentOpensTheApp() {
        host.launch(ENTRY, "wx_request=show", "wx_ext_info=来自微信的分享");
        assertEquals("来自微信的分享", ShadowToast.getTextOfLatestToast());
        // The count is kept so the second launch, with no info, can be shown to add no toast.
        int toasts = ShadowToast.shownToastCount();
        host.launch(ENTRY, "wx_request=show");
        assertEquals("a message without app info shows nothing", toasts, ShadowToast.shownToastCount());
        assertTrue(host.started.contains(WXEntryActivity.class) && !host.started.contains(LogoActivity.class));

        host.launch(ENTRY, "wx_request=get");
        assertTrue(host.started.contains(LogoActivity.class));
    }
}
