/*
 * Drives the live-room player end to end. A login must lead the app to create a chat account and
 * open ClientConServer.connection; the player's room must then carry lines both ways with a
 * second, plain Smack client. An empty stream must show the retry text, and a reward must be
 * stored and handed to the pay screen. The static block creates the second client's account once,
 * when the class loads, so the chat test can log it in.
 */
package com.mob.bbssdk.gui.live.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obvivio.AppTest;
import com.obvivio.com.alipay.sdk.pay.demo.PayDemoActivity;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import xmpp.service.ClientConServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Live room (player, chat room on the chat server, reward), the chat account that login makes; the forum tab opens in StartTest. */
public class LiveRoomTest extends AppTest {

    /**
     * Connects to the local server on port 5222 with TLS off and logs in; a failure to connect or
     * to authenticate comes out as the XMPPException.
     */
    private static XMPPConnection client(String name, String password) throws XMPPException {
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "127.0.0.1");
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection con = new XMPPConnection(config);
        con.connect();
        con.login(name, password);
        return con;
    }

    /** Whether the chat server takes this login: the account the app made at its login. */
    private static boolean chatAccount(String name) {
        // A refused login becomes false rather than an exception, so host.until can keep asking
        // until the app has made the account; a successful login disconnects at once.
        try {
            client(name, "XMPP_PASSWORD_PLACEHOLDER").disconnect();
            return true;
        } catch (XMPPException e) {
            return false;
        }
    }

    /** Whether the chat list holds this line and shows its newest one. */
    private static boolean showsNewestAndHolds(ListView lines, String line) {
        boolean held = false;
        // Scans every row, so the line counts wherever it sits; the second check needs the last
        // visible position to be the last index, e.g. 8 rows need position 7.
        for (int i = 0; i < lines.getCount(); i++) held |= line.equals(lines.getItemAtPosition(i));
        return held && lines.getLastVisiblePosition() == lines.getCount() - 1;
    }

    private NEVideoPlayerActivity player(String stream) {
        return (NEVideoPlayerActivity) host.start(NEVideoPlayerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(stream)));
    }

    @Test
    public void loginMakesTheChatAccount_theAppConnects_theRoomCarriesLinesBothWays() throws Exception {
        login("13800000001", "123456");
        // The account may not exist the moment login returns, so this polls with a real login
        // instead of asserting once.
        host.until(10000, () -> chatAccount("13800000001"));
        host.until(5000, () -> ClientConServer.connection != null && ClientConServer.connection.isConnected());

        NEVideoPlayerActivity room = player("rtmp://live.example/live/room7");
        host.until(15000, () -> room.muc != null && room.muc.isJoined());

        XMPPConnection other = client("13900000077", "pw77");
        // Joins the very room the app joined, by the name the app's MultiUserChat reports.
        MultiUserChat otherRoom = new MultiUserChat(other, room.muc.getRoom());
        // Copy-on-write because the listener adds from Smack's packet thread while the test thread
        // reads the list inside host.until.
        List<String> heard = new CopyOnWriteArrayList<>();
        otherRoom.addMessageListener(p -> heard.add(((Message) p).getBody()));
        otherRoom.join("amy");
        // a list follows new lines once it shows rows (Android's transcript mode): a first line, then the rest
        otherRoom.sendMessage("amy:大家好1");
        ListView lines = (ListView) host.view("lv_chat_player");
        // The first line is awaited on its own, with child views present, before the other seven
        // are sent.
        host.until(10000, () -> lines.getChildCount() > 0 && "amy:大家好1".equals(lines.getItemAtPosition(lines.getCount() - 1)));
        for (int i = 2; i <= 8; i++) otherRoom.sendMessage("amy:大家好" + i);
        host.until(10000, () -> showsNewestAndHolds(lines, "amy:大家好8"));

        host.type("ed_message_player", "你好");
        host.tap("img_send_player");
        // The app sends the typed text prefixed with the station name and a colon, the same
        // name:text form amy's lines use.
        host.until(10000, () -> heard.contains("城东服务站:你好"));
        assertEquals("", text("ed_message_player"));
        host.until(5000, () -> showsNewestAndHolds(lines, "城东服务站:你好"));
        other.disconnect();
    }

    static {
        // the other client's account, made as any chat client makes one
        try {
            // A failed connect or create is swallowed here, so a server that is down shows up
            // later, when client() cannot log in.
            ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 5222, "127.0.0.1");
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
            XMPPConnection con = new XMPPConnection(config);
            con.connect();
            new org.jivesoftware.smack.AccountManager(con).createAccount("13900000077", "pw77");
            con.disconnect();
        } catch (XMPPException e) {
            // made by an earlier run of the chat server
        }
    }

    @Test
    public void theViewIntentsStreamPlays_aMissingStreamShowsTheRetry() {
        player("rtmp://live.example/live/room7");
        host.until(5000, () -> !host.view("layout_dialog_player").isShown());
        host.close();
        // With an empty stream URI the player must fall back to its retry view and error text.
        player("");
        host.until(5000, () -> host.view("tv_retry_player").isShown());
        assertEquals("加载错误或主播不在线，请点击重试", text("tv_dialog_player"));
    }

    @Test
    public void aRewardIsRecordedForTheLiveContentAndGoesToPayByItsOrder() {
        login("13800000001", "123456");
        player("rtmp://live.example/live/room7");
        host.tap("reward_player");
        host.tap("10");
        // until the live content's reward info has come, the dialog asks to wait
        host.until(15000, () -> {
            // Re-taps the reward button on each poll while a dialog is up, since an early tap may
            // only bring the wait prompt.
            if (host.dialog() != null) host.tap("打赏");
            return host.current() instanceof PayDemoActivity;
        });
        // The stored reward row is found by content id; its payer must be the logged-in account
        // and its author another one.
        JsonObject reward = store.find("rewards", "contentid", "7");
        assertEquals("10", reward.get("payamt").getAsString());
        assertEquals("13800000002", reward.get("authortel").getAsString());
        assertEquals("13800000001", reward.get("rewardtel").getAsString());
        // The pay screen's order number must equal the stored payorderid, tying the screen to that
        // row.
        assertEquals("订单编号：" + reward.get("payorderid").getAsString(), text("rpay_tv_name"));
        assertEquals("应付金额：￥10", text("rpay_tv_number"));
        host.tap("tv_alipay");
        assertTrue(host.current() instanceof NEVideoPlayerActivity);
    }
}
