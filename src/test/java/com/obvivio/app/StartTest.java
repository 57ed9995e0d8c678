/*
 * Tests the start flow and the main shell. Covered are the guide on first start, its entry when
 * the server has no pictures, the five tabs, the exit prompt and log-out, opening the rescue tab
 * by intent, and the return to login when the account's push id changes. The tests run on the
 * shared store and application preferences, so a test that changes them either sets them first or
 * puts them back.
 */
package com.obvivio.app;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.google.gson.JsonArray;
import com.obvivio.AppTest;
import com.obvivio.addactivity.LogoActivity;
import com.obvivio.addfragment.NewChatFragment;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.fragment.AboutFragment;
import com.obvivio.modular.customerservice.activity.CustomRecordFragment;
import com.obvivio.modular.homepage.fragment.HomePageFragment;
import com.obvivio.modular.login.activity.LoginActivity;
import com.obvivio.modular.rescue.fragment.ResuceFragment;

import org.junit.Test;
import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Start, main shell, log out. */
public class StartTest extends AppTest {

    @Test
    public void firstStartShowsTheServersGuideThenTheSplashThenLogin_laterStartsSkipTheGuide() {
        host.start(LogoActivity.class, null);
        assertTrue(host.current() instanceof GuideViewActivity);
        assertTrue("the running application", MyApplication.getInstance() == host.app());
        ViewPager pager = (ViewPager) host.view("viewpage");
        host.until(5000, () -> pager.getAdapter() != null);
        assertEquals("the local page and the server's three pictures", 4, pager.getAdapter().getCount());
        // The entry stays hidden until the last page; three swipes from the first page reach the
        // fourth and last.
        assertFalse(host.view("guideTv").isShown());
        for (int i = 0; i < 3; i++) host.swipe("viewpage");
        host.tap("guideTv");
        host.until(5000, () -> host.current() instanceof LoginActivity);
        assertTrue("through the splash", host.started.contains(LancherActivity.class));
        // shared is the app's preferences; the empty default makes a missing id fail the check.
        assertFalse("the push client id is stored", MyApplication.shared.getString("cid", "").isEmpty());

        host.close();
        host.started.clear();
        host.start(LogoActivity.class, null);
        // started was cleared first, so index 0 is LogoActivity and index 1 shows the next screen
        // is the splash, not the guide.
        assertEquals(LancherActivity.class, host.started.get(1));
    }

    @Test
    public void withoutTheServersPicturesTheGuideStillOffersItsEntry() {
        // The live table is emptied under the store's lock, keeping a deep copy to restore.
        JsonArray guide = store.table("guide"), saved = guide.deepCopy();
        synchronized (store) {
            while (guide.size() > 0) guide.remove(0);
        }
        try {
            host.start(GuideViewActivity.class, null);
            host.until(5000, () -> host.view("guideTv").isShown());
        } finally {
            synchronized (store) {
                guide.addAll(saved);
            }
        }
    }

    /** The tab fragment the main screen shows. */
    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Only the visible fragment in the main container counts; null if none is shown.
            if (f.getId() == R.id.main_ll && f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void everyTabOpens_backAsksBeforeLeaving_logOutReturnsToLogin() {
        MainActivity main = login("13800000001", "123456");
        assertTrue(shown(main) instanceof HomePageFragment);
        host.tap("tv_shoptv");
        assertTrue(shown(main) instanceof NewChatFragment);
        host.tap("tv_saletv");
        assertTrue(shown(main) instanceof CustomRecordFragment);
        host.tap("tv_savetv");
        assertTrue(shown(main) instanceof ResuceFragment);
        host.tap("tv_metv");
        assertTrue(shown(main) instanceof AboutFragment);
        assertEquals("名称:城东服务站", text("mine_tv_car"));

        host.back();
        // Back asks before leaving, and cancel keeps the main screen.
        assertTrue(shows("是否退出程序"));
        host.tap("取消");
        assertTrue(host.current() instanceof MainActivity);

        host.tap("liner_my_exit");
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void keyOneOpensTheRescueTab() {
        login("13800000001", "123456");
        MainActivity main = (MainActivity) host.start(MainActivity.class, new Intent().putExtra("key", "1"));
        assertTrue(shown(main) instanceof ResuceFragment);
    }

    @Test
    public void anotherDeviceLoggingInReturnsToLoginWithItsDialog() {
        // isError is static and outlives a test, so it is reset before the login.
        MainActivity.isError = false;
        // Committed before login so the login sends this id, as the next assertion checks.
        MyApplication.editor.putString("cid", "cid-this-phone").commit();
        login("13800000002", "654321");
        assertEquals("cid-this-phone", Store.s(store.find("users", "loginname", "13800000002"), "cid"));
        // Changes the stored id as if another phone had logged in; the app must notice within the
        // wait and go back to login.
        store.find("users", "loginname", "13800000002").addProperty("cid", "cid-other-phone");
        host.until(15000, () -> host.current() instanceof LoginActivity);
        assertTrue(shows("该用户在其他设备登录！"));
    }
}
