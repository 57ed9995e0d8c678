/*
 * Checks the fault-code lookup and the part-number search screens through their lists. codes() and
 * goods() build each row view from the list's adapter and read one text view, so assertions see
 * the adapter's data in order rather than what is laid out on screen. pullUp reaches the
 * pull-to-refresh listener by reflection to ask for the next page. A search is a typed keyword
 * plus a tap on the screen's search button.
 */
package com.obvivio.addactivity;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obvivio.AppTest;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.kapoor.activity.Product_details;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import httptools.ShareUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Fault-code lookup, part-number search. */
public class ObdTest extends AppTest {

    /** The fault codes the list shows, in order. */
    private List<String> codes() {
        ListView list = (ListView) host.view("lv_obd_search");
        ListAdapter a = list.getAdapter();
        List<String> out = new ArrayList<>();
        // A null adapter, as before any search, yields an empty list through the loop guard
        // instead of a NullPointerException.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            out.add(((TextView) a.getView(i, null, list).findViewById(R.id.tv_err_code)).getText().toString());
        }
        return out;
    }

    private void searchCodes(String keyword) {
        host.type("maet_obd_search", keyword);
        host.tap("mabt_obd_search");
    }

    @Test
    public void faultCodesFoundByKeywordNarrowByLargeThenMidClass_aRowOpensItsDetail() {
        login("13800000001", "123456");
        host.tap("ll_obd_search");
        assertTrue(host.current() instanceof OBDmaActivity);
        assertEquals("故障码查询", text("base_title"));
        searchCodes("p0");
        // The lower-case keyword yields nine codes; the wait also covers the large-class tags,
        // which may arrive after the rows.
        host.until(5000, () -> codes().size() == 9 && shows("车身电气"));
        host.tap("发动机系统");
        // Asserted without a wait, so the large-class tag must narrow the rows already held; its
        // mid-class tags are awaited next.
        assertEquals(Arrays.asList("P0087", "P0101", "P0171", "P0300", "P0301"), codes());
        host.until(5000, () -> shows("点火系统"));
        host.tap("点火系统");
        assertEquals(Arrays.asList("P0300", "P0301"), codes());
        host.tap("P0301");
        assertTrue(host.current() instanceof OBDmsgActivity);
        assertEquals("第1缸失火", text("obd_ms"));
        assertEquals("切断第1缸喷油", text("obd_zz"));
        assertEquals("第1缸点火线圈或喷油器故障", text("obd_yy"));
        assertEquals("互换点火线圈判断，检查第1缸喷油器", text("obd_bz"));
        host.tap("msg_fanhui");
        assertTrue(host.current() instanceof OBDmaActivity);
    }

    @Test
    public void emptyAndUnknownKeywords_engineModels_andTagsTappedBeforeTheRefetchReturns() {
        host.start(OBDmaActivity.class, new Intent().putExtra("title", "故障"));
        // A keyword of spaces is refused like an empty one: a toast, and no adapter is ever set.
        searchCodes("  ");
        assertEquals("关键字不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) host.view("lv_obd_search")).getAdapter());
        searchCodes("火星");
        host.until(5000, () -> "暂时未查询到数据".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(codes().isEmpty());

        // An engine model works as a keyword too, giving four codes.
        searchCodes("wp10");
        host.until(5000, () -> codes().size() == 4 && shows("排放系统"));
        assertEquals(Arrays.asList("P0300", "P0301", "P0420", "U0100"), codes());

        searchCodes("P0");
        // Upper case gives the same nine codes as the lower-case search above.
        host.until(5000, () -> codes().size() == 9 && shows("变速箱系统"));
        // Two tags in a row, with no time for the refetch the first one starts.
        host.text("发动机系统").performClick();
        host.text("变速箱系统").performClick();
        // Checked at once: the later tag alone decides the rows.
        assertEquals(Arrays.asList("P0751"), codes());
        searchCodes("火星");
        // A search that finds nothing also removes the class tags of the previous search.
        host.until(5000, () -> !shows("发动机系统") && !shows("变速箱系统"));
    }

    /** The goods names the part-number list shows, in order. */
    private List<String> goods() {
        ListView list = ((PullToRefreshListView) host.view("lv_obd")).getRefreshableView();
        // The refreshable list wraps its adapter with header and footer rows; the wrapped adapter
        // counts goods only.
        ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < a.getCount(); i++) {
            out.add(((TextView) a.getView(i, null, list).findViewById(R.id.tv_karporitemname)).getText().toString());
        }
        return out;
    }

    private void searchGoods(String keyword) {
        host.type("et_obd_search", keyword);
        host.tap("iv_obd_search");
    }

    /** A pull up at the end of the list, as the list reports it to its listener. */
    @SuppressWarnings("unchecked")
    private void pullUp() throws Exception {
        PullToRefreshListView ptr = (PullToRefreshListView) host.view("lv_obd");
        // The listener is private to PullToRefreshBase, so it is read by reflection and called as
        // if the user pulled; settle then gives the load time to start.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(ptr)).onPullUpToRefresh(ptr);
        host.settle(300);
    }

    @Test
    public void partNumberSearchPagesOnPullUp_aNewSearchReplacesTheRows_aRowOpensTheProduct() throws Exception {
        login("13800000001", "123456");
        // Waits until login has stored the user kind through ShareUtils before opening the search.
        host.until(5000, () -> "服务站".equals(ShareUtils.isGetUserShenfen(host.app())));
        host.tap("ll_part_num");
        assertTrue(host.current() instanceof OBDActivity);
        assertEquals("件号查询", text("base_title"));
        searchGoods("612600");
        host.until(5000, () -> goods().size() == 6);
        pullUp();
        // A pull-up appends one more row to the first six rather than replacing them.
        host.until(5000, () -> goods().size() == 7);
        searchGoods("612600080618");
        // A new search replaces the seven rows with its single match.
        host.until(5000, () -> goods().equals(Arrays.asList("潍柴WP10喷油器总成")));
        host.tap("潍柴WP10喷油器总成");
        assertTrue(host.current() instanceof Product_details);
        // The product screen receives the goods id as the string extra id.
        assertEquals("1301", host.current().getIntent().getStringExtra("id"));
    }

    @Test
    public void anEmptyPartNumberIsRefused_aSearchThatFindsNothingEmptiesTheList() {
        // Sets the user kind directly, since this test skips login.
        ShareUtils.isSetUserShenfen(host.app(), "服务站");
        host.start(OBDActivity.class, new Intent().putExtra("title", "件号"));
        searchGoods("");
        assertEquals("不能为空呦", ShadowToast.getTextOfLatestToast());
        searchGoods("wp10");
        host.until(5000, () -> goods().size() == 6);
        searchGoods("no-such-part");
        // A search that matches nothing empties the list instead of keeping the previous six rows.
        host.until(5000, () -> goods().isEmpty());
    }

    @Test
    public void forAUserOfNoKnownKindPullUpAddsTheNextPage() throws Exception {
        // No login and no stored kind here, yet paging must behave the same.
        host.start(OBDActivity.class, new Intent().putExtra("title", "件号"));
        searchGoods("612600");
        host.until(5000, () -> goods().size() == 6);
        pullUp();
        host.until(5000, () -> goods().size() == 7);
    }
}
