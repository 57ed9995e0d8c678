/*
 * Exercises the station's customer screens: the hub's six tab lists, paging and searching, adding
 * and blacklisting customers, and binding a device serial. It also covers a customer's card with
 * live data, drive modes, records and fault codes, plus the review, receivables and choice lists.
 * Lists are read through their adapters, which build each row afresh, so checks see every loaded
 * row. tapRow clicks the row whose text matches, and waitRows expects an exact row count. Tests
 * that change store records put them back, several in finally blocks, so later tests see the
 * seeded data. Some fragments are hosted alone in a bare FragmentActivity.
 */
package com.obvivio.modular.customers;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obvivio.AppTest;
import com.obvivio.addactivity.AddAuditActivity;
import com.obvivio.addactivity.AddBlackActivity;
import com.obvivio.addactivity.AddCustomerActivity;
import com.obvivio.addactivity.AddSerialNoActivity;
import com.obvivio.addfragment.CarDataFragment;
import com.obvivio.addfragment.ChooseFragment;
import com.obvivio.addfragment.HistoryDataFragment;
import com.obvivio.addfragment.ReceiveFragment;
import com.obvivio.app.MainCustomerActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.homepage.activity.CurtomerReceive;
import com.obvivio.modular.homepage.activity.PingJiaRecordActivity;
import com.obvivio.modular.homepage.activity.YingShouKuanXiang;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shopserver.Store.s;

/** Customer hub, add / blacklist / bind, customer card, car faults, review lists. */
public class CustomerTest extends AppTest {

    /** Logs in as the station and opens the customer hub from the home tab. */
    private CurtomerReceive openHub() {
        // Each hub test starts from the station login; the hub opens from the home tab's customer
        // entry.
        login("13800000001", "123456");
        host.tap("ll_customer_manager");
        host.until(5000, () -> host.current() instanceof CurtomerReceive);
        return (CurtomerReceive) host.current();
    }

    /** The hub's tab page i, swiped to. */
    private ListView tab(int i) {
        // Swipes forward only, one page at a time, until the pager is at page i or beyond. It then
        // takes that page's fragment from the adapter and returns its list.
        ViewPager pager = (ViewPager) host.view("view_pager");
        while (pager.getCurrentItem() < i) host.swipe("view_pager");
        Fragment f = ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        return list(f.getView());
    }

    private static ListView list(View root) {
        View v = root.findViewById(R.id.customer_list);
        // Pull-to-refresh lists wrap the real ListView, which is unwrapped; otherwise the view
        // must itself be a ListView.
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** The texts of the views with this id in the list's rows (header rows skipped). */
    private static List<String> texts(AbsListView lv, int id) {
        List<String> out = new ArrayList<>();
        ListAdapter a = (ListAdapter) lv.getAdapter();
        // A null adapter yields an empty result. Rows without a TextView of that id, such as
        // headers, add nothing, so the result counts only data rows.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            View row = a.getView(i, null, (ViewGroup) lv);
            View t = row == null ? null : row.findViewById(id);
            if (t instanceof TextView) out.add(((TextView) t).getText().toString());
        }
        return out;
    }

    /** Taps the row of the list showing this text in the view with this id. */
    private void tapRow(AbsListView lv, int id, String text) {
        ListAdapter a = (ListAdapter) lv.getAdapter();
        // Finds the position with the same fresh rows that texts uses, then clicks that position
        // through the list so its item listener runs. No match fails the test.
        for (int i = 0; i < a.getCount(); i++) {
            View row = a.getView(i, null, (ViewGroup) lv);
            View t = row == null ? null : row.findViewById(id);
            if (t instanceof TextView && text.contentEquals(((TextView) t).getText())) {
                lv.performItemClick(row, i, a.getItemId(i));
                host.settle(300);
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    private void waitRows(AbsListView lv, int id, int n) {
        // The condition needs an exact count, so too many rows fail it as much as too few.
        host.until(5000, () -> texts(lv, id).size() == n);
    }

    @Test
    public void hubListsTheStationsCustomersByKindAndARowOpensTheCustomer() {
        openHub();
        ListView all = tab(0);
        // The first page holds 4 customers.
        waitRows(all, R.id.customer_name, 4);
        assertEquals("李明", texts(all, R.id.customer_name).get(0));
        assertEquals("欠款:1550.50", texts(all, R.id.tv_customer_qiankuan).get(1));
        // findViewById on the list returns the first dial button among its rows. Confirming dials
        // that customer, and the call intent is read back from host.outside.
        all.findViewById(R.id.iv_customer_dial).performClick();
        assertTrue(shows("是否拨打电话:13800000003"));
        host.tap("确定");
        Intent call = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL + " tel:13800000003", call.getAction() + " " + call.getData());

        // Tabs are 0 all, 1 rescue, 2 active, 3 inactive, 4 blacklist and 5 birthdays, reached in
        // this order because tab only swipes forward.
        ListView rescue = tab(1);
        host.until(5000, () -> texts(rescue, R.id.tv_rescueyonghu_name).contains("孙丽"));
        assertFalse("no rescue, not listed", texts(rescue, R.id.tv_rescueyonghu_name).contains("吴刚"));
        ListView active = tab(2);
        waitRows(active, R.id.tv_activeitem_name, 6);
        ListView inactive = tab(3);
        waitRows(inactive, R.id.tv_activeitem_name, 6);
        // A user still under review must not appear among the inactive customers.
        assertFalse("under review is no customer yet", texts(inactive, R.id.tv_activeitem_name).contains("黄敏"));
        ListView black = tab(4);
        waitRows(black, R.id.customer_name, 1);
        // Blacklist rows reuse the debt view for the reason and hide the fault marker.
        assertEquals("原因：多次拖欠货款", texts(black, R.id.tv_customer_qiankuan).get(0));
        assertEquals("no fault marker", View.GONE, black.getAdapter().getView(0, null, black).findViewById(R.id.iv_error).getVisibility());
        ListView birthdays = tab(5);
        host.until(5000, () -> texts(birthdays, R.id.tv_birthday_name).size() >= 1);

        // Opening a blacklisted customer passes its user id and phone to the card.
        tapRow(black, R.id.customer_name, "孙斌");
        host.until(5000, () -> host.current() instanceof MainCustomerActivity);
        assertEquals("23", host.current().getIntent().getStringExtra("userid"));
        assertEquals("13712340023", host.current().getIntent().getStringExtra("phone"));
    }

    @Test
    public void leavingBeforeTheBindingCheckRepliesEndsNothingElse() {
        openHub();
        ListView birthdays = tab(5);
        host.until(5000, () -> texts(birthdays, R.id.tv_birthday_name).size() >= 1);
        // Holding the store's monitor while tapping and closing keeps any code that synchronizes
        // on the store from answering until the screen is gone. The test then only requires that
        // nothing fails afterwards.
        synchronized (store) {
            birthdays.performItemClick(birthdays.getAdapter().getView(0, null, birthdays), 0, 0);
            host.close();
        }
        host.settle(1000);
    }

    /** Pulls the customer list up, as a user does to load the next page. */
    @SuppressWarnings("unchecked")
    private void pullUp(PullToRefreshListView ptr) throws Exception {
        // Reads the private two-way refresh listener and calls its pull-up method directly, as a
        // finished pull-up gesture would.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(ptr)).onPullUpToRefresh(ptr);
        host.settle(300);
    }

    @Test
    public void listPagesAndSearches_aSearchAfterPagingStartsAtTheFirstPage_unboundStationIsOfferedBinding() throws Exception {
        openHub();
        ListView all = tab(0);
        waitRows(all, R.id.customer_name, 4);
        // Pulling up adds the second page, taking the list from 4 to 8 rows.
        pullUp((PullToRefreshListView) host.view("customer_list"));
        waitRows(all, R.id.customer_name, 8);
        // A search restarts at the first page with 4 rows. The next page keeps the search term and
        // adds only 3 matching rows, for 7 in all.
        host.type("ed_soso", "1371234");
        host.tap("bt_soso");
        waitRows(all, R.id.customer_name, 4);
        pullUp((PullToRefreshListView) host.view("customer_list"));
        waitRows(all, R.id.customer_name, 7);
        assertFalse("the next page keeps the search", texts(all, R.id.customer_name).contains("孙丽"));
        // A name search returns exactly two rows, in that order.
        host.type("ed_soso", "孙");
        host.tap("bt_soso");
        waitRows(all, R.id.customer_name, 2);
        assertEquals("[孙丽, 孙斌]", texts(all, R.id.customer_name).toString());

        // Blanking the device's station phone makes opening the customer offer binding; the
        // finally block restores it even if a check fails.
        JsonObject vdi = store.find("vdi", "serialNo", "VDI0011");
        vdi.addProperty("servicetel", "");
        try {
            tapRow(all, R.id.customer_name, "孙丽");
            host.until(5000, () -> shows("您尚未绑定vdi检测仪串号，是否绑定"));
            host.tap("确定");
            assertTrue(host.current() instanceof AddSerialNoActivity);
            // An unknown serial is refused. The known one, typed in lower case, is accepted, and
            // the device's station phone becomes the logged-in station's.
            host.type("ed_input_ma", "VDI0099");
            host.tap("btn_confirm_addserialno");
            host.until(5000, () -> shows("串号不存在"));
            host.tap("确定");
            host.type("ed_input_ma", "vdi0011");
            host.tap("btn_confirm_addserialno");
            host.until(5000, () -> host.current() instanceof CurtomerReceive);
            assertEquals("13800000001", s(vdi, "servicetel"));
            tapRow(all, R.id.customer_name, "孙丽");
            host.until(5000, () -> host.current() instanceof MainCustomerActivity);
        } finally {
            vdi.addProperty("servicetel", "13800000001");
        }
    }

    @Test
    public void anAddedCustomerAndABlacklistingShowInTheLists_mistakesAreRefused() {
        openHub();
        host.tap("ll_customer_add");
        assertTrue(host.current() instanceof AddCustomerActivity);
        // A phone that is already registered is refused; a new one is added under station 11 and
        // found by its plate.
        host.type("et_my_name", "蒋峰");
        host.type("et_usertel", "13800000004");
        host.type("tv_carnum", "浙A77777");
        host.tap("btn_confirm_add");
        host.until(5000, () -> shows("该手机号已是注册用户"));
        host.tap("确定");
        host.type("et_usertel", "13712349999");
        host.tap("btn_confirm_add");
        host.until(5000, () -> host.current() instanceof CurtomerReceive);
        JsonObject added = store.find("users", "loginname", "13712349999");
        assertEquals("11", s(added, "serviceId"));
        ListView all = tab(0);
        host.type("ed_soso", "浙A77777");
        host.tap("bt_soso");
        host.until(5000, () -> texts(all, R.id.customer_name).toString().equals("[蒋峰]"));

        ListView black = tab(4);
        waitRows(black, R.id.customer_name, 1);
        host.tap("ll_customer_addblack");
        assertTrue(host.current() instanceof AddBlackActivity);
        // Blacklisting a phone that is not this station's customer is refused; the newly added
        // customer can be blacklisted.
        host.type("et_usertel", "13800000002");
        host.type("et_tips", "恶意差评");
        host.tap("btn_confirm_addblack");
        host.until(5000, () -> shows("该手机号不是本站客户"));
        host.tap("确定");
        host.type("et_usertel", "13712349999");
        host.tap("btn_confirm_addblack");
        host.until(5000, () -> host.current() instanceof CurtomerReceive);
        ((AbPullToRefreshView) ((View) black.getParent())).headerRefreshing();
        host.until(5000, () -> texts(black, R.id.customer_name).contains("蒋峰"));
        assertTrue(texts(black, R.id.tv_customer_qiankuan).contains("原因：恶意差评"));
        // Removes the added user from the store's users table.
        store.table("users").remove(added);
    }

    /** Starts a customer's card as a list row does, logged in as the station. */
    private MainCustomerActivity card(String userId, String phone) {
        // Logs in as the station and opens the card with id 0, plus the customer's user id and
        // phone as extras.
        login("13800000001", "123456");
        return (MainCustomerActivity) host.start(MainCustomerActivity.class,
                new Intent().putExtra("id", "0").putExtra("userid", userId).putExtra("phone", phone));
    }

    private static int background(View v) {
        // Returns the drawable resource the view's background was created from, via the
        // Robolectric shadow, so toggles can be compared with the on and off drawables.
        return org.robolectric.Shadows.shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void customerCardShowsProfileLiveDataModeAndRecords_andSendsAModeRequest() {
        card("3", "13800000003");
        host.until(5000, () -> text("chistory_tv_username").equals("姓名：李明"));
        assertEquals("车牌号：浙A12345", text("chistory_tv_carpaihao"));
        // Live data of the customer's device: engine speed, fault count and vehicle speed.
        host.until(5000, () -> text("tv_zhuansu").equals("1850r/min") && text("tv_guzhanma").equals("2"));
        assertEquals("62km/h", text("tv_chesu"));
        host.until(8000, () -> background(host.view("ibtn_chaozai")) == R.drawable.toggle_me_on);
        assertEquals(R.drawable.toggle_me_off, background(host.view("ibtn_jieyou")));

        // The push count before the tap is the index of the new push. Its content and target phone
        // are checked as the store recorded them.
        int pushes = store.table("pushes").size();
        host.tap("ibtn_jieyou");
        host.until(5000, () -> "已发送，等待车主确认".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        JsonObject push = store.table("pushes").get(pushes).getAsJsonObject();
        assertEquals("动力模式1:13800000001:P7001:VDI20170001", s(push, "msgcontent"));
        assertEquals("13800000003", s(push, "tel"));

        ListView records = (ListView) host.view("lv_customerhhistory");
        // Expected record counts come from the store itself: finished orders (status 5),
        // after-sales with agree 2, and rescues of user 3. Each record tab must show exactly that
        // many.
        int orders = store.rows("orders", o -> s(o, "userId").equals("3") && s(o, "orderStatus").equals("5")).size();
        int afterSales = store.rows("maintain", m -> s(m, "userid").equals("3") && s(m, "agree").equals("2")).size();
        int rescues = store.rows("rescue", x -> s(x, "userId").equals("3")).size();
        host.tap("tv_curmorgmjr");
        host.until(5000, () -> records.getAdapter().getCount() == orders);
        host.tap("tv_curmorshjr");
        host.until(5000, () -> records.getAdapter().getCount() == afterSales);
        host.tap("tv_curmorjyjl");
        host.until(5000, () -> records.getAdapter().getCount() == rescues);

        host.tap("bt_customerpjjl");
        assertTrue(host.current() instanceof PingJiaRecordActivity);
        ListView comments = (ListView) host.view("lv_gooodsvallu");
        // The review list shows 3 comments, and the receivables list 4 bills with the given title
        // first.
        host.until(5000, () -> texts(comments, R.id.tv_evalutionneirong).size() == 3);
        host.tap("ll_goodserfinsh");
        host.tap("bt_customerysk");
        assertTrue(host.current() instanceof YingShouKuanXiang);
        ListView bills = (ListView) host.view("yingshoukuanxiang_lv");
        host.until(5000, () -> texts(bills, R.id.yskx_title).size() == 4);
        assertEquals("XS20261201001", texts(bills, R.id.yskx_title).get(0));
    }

    @Test
    public void offlineOrUnboundDevicesAreReported() {
        // User 26's device has a mode on but is offline, so a mode request is refused. User 21 has
        // no device, so the card says so and shows no engine speed.
        card("26", "13712340026");
        host.until(8000, () -> background(host.view("ibtn_yundong")) == R.drawable.toggle_me_on);
        host.tap("ibtn_chaozai");
        host.until(5000, () -> "设备不在线".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        host.close();
        host.start(MainCustomerActivity.class, new Intent().putExtra("userid", "21").putExtra("phone", "13712340021"));
        host.until(5000, () -> "该用户没有绑定obd".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("暂无", text("tv_zhuansu"));
    }

    /** The fault list of the card's tab showing this fragment. */
    private ListView faults(Class<? extends Fragment> tab) {
        // Searches the current card's fragments for one of the given class and returns its fault
        // list; a missing tab fails the test.
        for (Fragment f : ((MainCustomerActivity) host.current()).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) return (ListView) f.getView().findViewById(R.id.lv_obd);
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void faultTabsShowHistoryAndCurrentCodes_clearingEmptiesThem() {
        // The device record is deep-copied and restored in the finally block because clearing
        // codes empties its errors array.
        JsonObject d = store.find("devices", "shebei", "VDI20170001");
        JsonObject saved = d.deepCopy();
        try {
            card("3", "13800000003");
            // One tab shows the current codes (2), the other the history (3). Clearing empties
            // both the list and the device's errors.
            host.tap("main_rb_rescue");
            ListView current = faults(CarDataFragment.class);
            host.until(5000, () -> texts(current, R.id.tv_guzhanganame).size() == 2);
            assertEquals("故障描述：第1缸失火", texts(current, R.id.tv_guzhangamadec).get(0));
            host.tap("main_rb_kapop");
            ListView history = faults(HistoryDataFragment.class);
            host.until(5000, () -> texts(history, R.id.tv_guzhanganame).size() == 3);
            host.tap("清除故障码");
            host.until(5000, () -> "故障码已清除".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            assertTrue(shows("车辆状况良好，暂无故障码"));
            assertEquals(0, d.getAsJsonArray("errors").size());
        } finally {
            for (String k : saved.keySet()) d.add(k, saved.get(k));
        }
        host.close();
        // For an offline device, clearing is refused and its single stored code stays.
        host.start(MainCustomerActivity.class, new Intent().putExtra("userid", "26").putExtra("phone", "13712340026"));
        host.tap("main_rb_kapop");
        host.until(5000, () -> shows("清除故障码"));
        host.tap("清除故障码");
        host.until(5000, () -> "设备不在线，无法清除".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, store.find("devices", "shebei", "VDI20170003").getAsJsonArray("errors").size());
        host.close();
        host.start(MainCustomerActivity.class, new Intent().putExtra("userid", "21").putExtra("phone", "13712340021"));
        host.tap("main_rb_kapop");
        host.until(5000, () -> shows("该客户尚未绑定OBD设备"));
    }

    @Test
    public void reviewListsPageByAppending_receivablesAndChoiceListsShowTheirCustomers() {
        // Sets the station's ids in preferences directly instead of logging in, so the audit and
        // choice lists load for station 11.
        MyApplication.editor.putString("serviceid", "11").putString("jxcid", "101").putString("userid", "1").commit();
        List<JsonObject> pending = new ArrayList<>();
        // Adds ten pending users (audit 0) and ten failed ones (audit 2) with distinct login
        // names; e.g. i = 3 gives 13712350003 and 13712360003. All are removed in the finally
        // block.
        for (int i = 0; i < 10; i++) {
            JsonObject u = new JsonObject();
            u.addProperty("loginname", "1371235000" + i);
            u.addProperty("userName", "待审" + i);
            u.addProperty("partid", "0");
            u.addProperty("serviceId", "11");
            u.addProperty("audit", "0");
            JsonObject f = u.deepCopy();
            f.addProperty("loginname", "1371236000" + i);
            f.addProperty("audit", "2");
            pending.add(store.insert("users", "id", u));
            pending.add(store.insert("users", "id", f));
        }
        try {
            host.start(AddAuditActivity.class, null);
            ViewPager pager = (ViewPager) host.view("view_pager_audit");
            ListView auditing = list(((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView());
            // The first page holds 10 rows, and loading from the footer appends an eleventh rather
            // than replacing the list. The seeded pending user is the first row.
            waitRows(auditing, R.id.customer_name, 10);
            ((AbPullToRefreshView) auditing.getParent()).footerLoading();
            waitRows(auditing, R.id.customer_name, 11);
            assertEquals("黄敏", texts(auditing, R.id.customer_name).get(0));
            host.close();

            // ChooseFragment is hosted alone in a bare FragmentActivity; it lists the failed
            // audits with the same paging.
            FragmentActivity c = (FragmentActivity) host.start(FragmentActivity.class, null);
            c.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ChooseFragment()).commitNow();
            ListView failed = list(c.findViewById(android.R.id.content));
            waitRows(failed, R.id.customer_name, 10);
            ((AbPullToRefreshView) failed.getParent()).footerLoading();
            waitRows(failed, R.id.customer_name, 11);
            assertEquals("郑浩", texts(failed, R.id.customer_name).get(0));
        } finally {
            for (JsonObject u : pending) store.table("users").remove(u);
        }
        host.close();

        FragmentActivity a = (FragmentActivity) host.start(FragmentActivity.class, null);
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ReceiveFragment()).commitNow();
        // ReceiveFragment lists the 3 owing customers with their total debt; tapping a row opens
        // that customer's receivables.
        ListView owing = list(a.findViewById(android.R.id.content));
        waitRows(owing, R.id.customer_receive_name, 3);
        assertEquals("总欠款:1550.50", texts(owing, R.id.tv_customer_receive_qian).get(0));
        tapRow(owing, R.id.customer_receive_name, "王强");
        assertTrue(host.current() instanceof YingShouKuanXiang);
    }
}
