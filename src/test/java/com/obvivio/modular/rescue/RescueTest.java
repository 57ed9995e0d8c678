/*
 * Exercises the rescue tab, whose waiting, in-progress and done pages are child fragments inside a
 * tab fragment of the main screen. in finds a page's view by walking the current activity's
 * fragments and their children. row matches a list child by its rw_tv_name text, and field reads a
 * TextView inside that row. Because the tests change request statuses in the store, the rescue
 * table is copied before each test and restored in place after it. The tall-screen qualifier
 * matters because row only sees children that have been laid out.
 */
package com.obvivio.modular.rescue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.JsonArray;
import com.obvivio.AppTest;
import com.obvivio.addactivity.MapDetActivity;
import com.obvivio.app.MainActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.modular.rescue.activity.NavigationActivity;
import com.obvivio.modular.rescue.fragment.RescueAlreadyFragment;
import com.obvivio.modular.rescue.fragment.RescueDoingFragment;
import com.obvivio.modular.rescue.fragment.RescueWaitFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shopserver.Store.s;

/** Rescue: the station's waiting / in progress / done requests with distances from here, accepting, map and navigation (a tall screen shows every row). */
@Config(qualifiers = "h1400dp")
public class RescueTest extends AppTest {
    /**
     * Rows of the rescue table as they were before the running test.
     */
    private JsonArray saved;

    @Before
    public void keepRequests() {
        // A deep copy is needed because tests edit row objects in place, and a shallow copy would
        // share those edits.
        saved = store.table("rescue").deepCopy();
    }

    @After
    public void putRequestsBack() {
        // Empties and refills the very array the store hands out instead of replacing it. It holds
        // the store's lock so that anything else synchronizing on the store never sees the table
        // half restored.
        synchronized (store) {
            JsonArray t = store.table("rescue");
            while (t.size() > 0) t.remove(0);
            t.addAll(saved);
        }
    }

    @Test
    public void acceptingAWaitingRescueMovesItToInProgress_theRowOpensMapAndNavigation() {
        login("13800000001", "123456");
        // tv_savetv opens the rescue tab. The waiting list loads from the server, so its rows are
        // polled for.
        host.tap("tv_savetv");
        ListView waiting = (ListView) in(RescueWaitFragment.class, "rescue_wait_list");
        host.until(5000, () -> row(waiting, "李明") != null);
        View first = row(waiting, "李明");
        // Distance is shown with two decimals and km; the fee with one decimal and 元.
        assertEquals("3.00km", field(first, "rw_iv_distance"));
        assertEquals("12.0元", field(first, "rw_iv_dispay"));
        // A request without a requester name is listed under 未设置. A request belonging to another
        // station must not appear at all.
        assertTrue("a request without a name", row(waiting, "未设置") != null);
        assertFalse("another station's request", shows("周杰"));

        // Once the server confirms, accepting removes the row from the waiting list, and the
        // store's row for request 1 then has status 1.
        first.findViewById(id("tv_agree")).performClick();
        host.until(5000, () -> row(waiting, "李明") == null);
        assertEquals("接受救援成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", s(store.find("rescue", "Id", "1"), "status"));

        // The in-progress page may have loaded before the accept, so a header refresh is forced to
        // fetch the accepted request.
        host.tap("tv_do");
        ((AbPullToRefreshView) in(RescueDoingFragment.class, "resuce_pull")).headerRefreshing();
        ListView doing = (ListView) in(RescueDoingFragment.class, "rescue_wait_list");
        host.until(5000, () -> row(doing, "李明") != null);
        View accepted = row(doing, "李明");
        // An accepted row shows 处理中 on a disabled button, so it cannot be accepted twice.
        assertEquals("处理中", field(accepted, "tv_agree"));
        assertFalse(accepted.findViewById(id("tv_agree")).isEnabled());

        // settle gives the started activity time to come to the front. The test relies on the same
        // row view still being usable after back, because MainActivity is back in front.
        accepted.findViewById(id("iv_map")).performClick();
        host.settle(300);
        assertTrue(host.current() instanceof MapDetActivity);
        assertEquals("救援位置：30.3011,120.1551", text("rw_tv_adress"));
        assertEquals("距离：3.00km", text("tv_jiuyuanjuli"));
        host.back();
        assertTrue(host.current() instanceof MainActivity);
        accepted.findViewById(id("rw_tv_Navigation")).performClick();
        host.settle(300);
        assertTrue(host.current() instanceof NavigationActivity);
        assertEquals("终点：30.3011,120.1551", text("rw_tv_adress"));
        assertEquals("直线距离：3.00km", text("tv_jiuyuanjuli"));
        // Compared with a tolerance of 0.0001. So 30.3011 passes, but a value cut to fewer
        // decimals, such as 30.3 or 30, fails.
        assertEquals("the stored destination keeps its decimals", 30.3011f, MyApplication.shared.getFloat("endlatLngX", 0), 0.0001f);
    }

    @Test
    public void aRequestTakenMeanwhileStaysUnaccepted_doneRequestsCannotBeAccepted() {
        login("13800000001", "123456");
        host.tap("tv_savetv");
        ListView waiting = (ListView) in(RescueWaitFragment.class, "rescue_wait_list");
        host.until(5000, () -> row(waiting, "未设置") != null);
        // Changing the status in the store after the list has loaded imitates the request being
        // taken meanwhile. The app's accept must then not succeed.
        store.find("rescue", "Id", "2").addProperty("status", "1");
        row(waiting, "未设置").findViewById(id("tv_agree")).performClick();
        // This is a fixed wait, not a poll, because the check is that nothing changes.
        host.settle(1000);
        assertTrue("the row stays", row(waiting, "未设置") != null);
        assertFalse("接受救援成功".equals(ShadowToast.getTextOfLatestToast()));

        host.tap("tv_already");
        ListView done = (ListView) in(RescueAlreadyFragment.class, "rescue_wait_list");
        host.until(5000, () -> row(done, "孙丽") != null);
        // Done rows show distance the same way and carry a disabled 已处理 button.
        assertEquals("2.00km", field(row(done, "孙丽"), "rw_iv_distance"));
        assertEquals("已处理", field(row(done, "孙丽"), "tv_agree"));
        assertFalse(row(done, "孙丽").findViewById(id("tv_agree")).isEnabled());
    }

    /** Before the first position fix every tab still lists its requests. */
    @Test
    public void withNoPositionYetEveryTabListsItsRequests() {
        login("13800000001", "123456");
        // zuobiao is emptied after login and before the tab opens, so every list loads without it.
        // Each tab must still show a known row.
        MyApplication.editor.putString("zuobiao", "").commit();
        host.tap("tv_savetv");
        ListView waiting = (ListView) in(RescueWaitFragment.class, "rescue_wait_list");
        host.until(5000, () -> row(waiting, "李明") != null);
        host.tap("tv_do");
        ListView doing = (ListView) in(RescueDoingFragment.class, "rescue_wait_list");
        host.until(5000, () -> row(doing, "赵强") != null);
        host.tap("tv_already");
        ListView done = (ListView) in(RescueAlreadyFragment.class, "rescue_wait_list");
        host.until(5000, () -> row(done, "孙丽") != null);
    }

    /** The shown row of the list for the requester of this name, or null. */
    private View row(ListView list, String name) {
        // Only children the ListView has laid out are searched, so a row scrolled out of view
        // gives null. The first row whose name matches is returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(field(list.getChildAt(i), "rw_tv_name"))) return list.getChildAt(i);
        }
        return null;
    }

    private int id(String name) {
        // Looks up the view id from its resource name in the app's package. An unknown name gives
        // 0.
        return host.app().getResources().getIdentifier(name, "id", host.app().getPackageName());
    }

    private String field(View row, String idName) {
        // Throws NullPointerException if the row has no view with that id, and ClassCastException
        // if the view is not a TextView.
        return ((TextView) row.findViewById(id(idName))).getText().toString();
    }

    /** A view of the page of this class, a fragment inside a tab of the current screen. */
    private View in(Class<? extends Fragment> page, String idName) {
        // Searches one level of nesting: the fragments of the current FragmentActivity and each
        // one's child fragments. It returns from the first instance of page, whose view must
        // already exist.
        for (Fragment tab : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f)) return f.getView().findViewById(id(idName));
            }
        }
        // Throwing an AssertionError makes a missing page count as a test failure.
        throw new AssertionError("no " + page.getSimpleName());
    }
}
