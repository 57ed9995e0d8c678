/*
 * Tests push handling end to end. start opens the splash and waits for the login screen so that
 * the push service is registered. push delivers a transmit message and lets the app settle, after
 * which the resulting dialog, notification and started screens are inspected. notification reads
 * the one posted under id 1 through Robolectric's NotificationManager shadow. notified unwraps the
 * Intent saved in that notification's PendingIntent, and host.started lists activity classes in
 * start order.
 */
package com.obvivio.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.obvivio.AppTest;
import com.obvivio.addactivity.AddAuditActivity;
import com.obvivio.app.LancherActivity;
import com.obvivio.app.MainActivity;
import com.obvivio.modular.about.activity.IntegralMallfenlei;
import com.obvivio.modular.about.activity.MessageActivity;
import com.obvivio.modular.login.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages: the push stand-in delivers, DemoIntentService hands on to PushReceiver. */
public class PushTest extends AppTest {

    /** Starts the app at its splash, which registers the push service, and logs in when a phone is given. */
    private void start(String phone, String password) {
        // The splash gets up to ten seconds to move on to LoginActivity.
        host.start(LancherActivity.class, null);
        host.until(10000, () -> host.current() instanceof LoginActivity);
        if (phone != null) login(phone, password);
    }

    private void push(String text) {
        // A false result from delivery fails the test at this point rather than at a later check.
        assertTrue(PushManager.getInstance().deliverTransmitMessage(host.app(), text));
        host.settle(300);
    }

    private Notification notification() {
        // Only id 1 is read, so each check after a new push sees whatever the app last posted
        // under that id.
        return shadowOf((NotificationManager) host.app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    /** The screen a tap on the notification opens. */
    private Intent notified() {
        return shadowOf(notification().contentIntent).getSavedIntent();
    }

    private Class<?> lastStarted() {
        // The newest entry of host.started. It throws if nothing has been started.
        return host.started.get(host.started.size() - 1);
    }

    @Test
    public void aPushShowsItsDialogAndNotification_yesOpensTheScreenItNames() {
        start("13800000001", "123456");
        push("积分消息:推荐奖励10积分");
        assertTrue(shows("恭喜你获得推荐积分，快去查看一下积分吧"));
        // The notification text is only the kind before the colon, while the dialog shows its own
        // wording.
        assertEquals("积分消息", notification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(IntegralMallfenlei.class.getName(), notified().getComponent().getClassName());
        host.tap("bt_toopromptdiaog_quedding");
        assertTrue(host.current() instanceof IntegralMallfenlei);
    }

    @Test
    public void nobodyLoggedIn_dialogAndNotificationLeadToLogin() {
        start(null, null);
        push("救援消息");
        assertEquals(LoginActivity.class.getName(), notified().getComponent().getClassName());
        // The count is recorded before the tap so the check reads the first activity the tap
        // started, not one started after it.
        int before = host.started.size();
        host.tap("bt_toopromptdiaog_quedding");
        assertEquals(LoginActivity.class, host.started.get(before));
    }

    @Test
    public void eachKindOpensItsScreen_bothGoodsWordsGoToMessages() {
        start("13800000001", "123456");
        push("救援消息");
        assertEquals("1", notified().getStringExtra("key"));
        host.tap("bt_toopromptdiaog_quedding");
        // The rescue kind reopens MainActivity with key 1 in its intent.
        assertEquals("the rescue tab", "1", ((MainActivity) host.current()).getIntent().getStringExtra("key"));

        push("到货消息");
        assertEquals(MessageActivity.class.getName(), notified().getComponent().getClassName());
        // quxiao dismisses the dialog without opening anything, clearing the way for the next
        // push.
        host.tap("bt_toopromptdiaog_quxiao");
        push("收货消息");
        assertEquals(MessageActivity.class.getName(), notified().getComponent().getClassName());
        assertTrue(shows("有您的新消息，是否去查看？"));
        host.tap("bt_toopromptdiaog_quedding");
        assertTrue(host.current() instanceof MessageActivity);

        push("审核消息");
        host.tap("bt_toopromptdiaog_quedding");
        assertTrue(host.current() instanceof AddAuditActivity);
    }

    @Test
    public void aModeChangeIsSentOnlyWhenAgreed() {
        start("13800000001", "123456");
        push("模式:请求:动力模式1:P7001:VDI20170001:拒绝");
        // With 拒绝, the confirm tap starts no activity and the device keeps mode 1. Only with 同意 is
        // ReceiveActivity started and the mode changed.
        int before = host.started.size();
        host.tap("bt_toopromptdiaog_quedding");
        assertEquals(before, host.started.size());
        assertEquals("1", Store.s(store.find("devices", "shebei", "VDI20170001"), "mode"));

        push("模式:请求:动力模式1:P7001:VDI20170001:同意");
        assertTrue(shows("模式修改请求：同意"));
        host.tap("bt_toopromptdiaog_quedding");
        assertEquals(ReceiveActivity.class, lastStarted());
        // ReceiveActivity's request finishes asynchronously, so its success toast is polled for.
        host.until(5000, () -> "模式修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", Store.s(store.find("devices", "shebei", "VDI20170001"), "mode"));
    }
}
