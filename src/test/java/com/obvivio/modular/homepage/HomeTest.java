/*
 * Drives the home tab, the city picker and the operating-centre screens through the Host, using
 * two seeded accounts. Logging in as 13800000001 shows the station panel, and logging in as
 * 13800000002 shows the operating-centre panel. Expected figures are either fixed seeded values or
 * values recomputed from the fake server's Store tables with sum, so the assertions follow
 * whatever the Store holds. Most tests log in first and wait for server-filled views before
 * reading them.
 */
package com.obvivio.modular.homepage;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obvivio.AppTest;
import com.obvivio.addactivity.AddSerialNoActivity;
import com.obvivio.addactivity.RunCenterActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.modular.homepage.activity.ServiceStationActivity;
import com.obvivio.modular.homepage.cityselect.CityListActivity;
import com.obvivio.modular.kapoor.activity.Product_details;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shopserver.Store.s;

/** Home tab, city picker, operating centre. */
public class HomeTest extends AppTest {

    /** A count over the seeded or stored rows, as the server computes it. */
    private static int sum(String table, String field, java.util.function.Predicate<JsonObject> match) {
        // With a null field each matching row counts 1; otherwise the field is parsed as an int
        // and added, so stock rows of 10 and 20 give 30. A non-numeric field throws
        // NumberFormatException.
        int n = 0;
        for (JsonObject r : store.rows(table, match)) n += field == null ? 1 : Integer.parseInt(s(r, field));
        return n;
    }

    @Test
    public void homeShowsTheStationsFiguresAndItsProducts() {
        login("13800000001", "123456");
        // Both the sales figure and the four mall goods must be loaded before anything is read, or
        // the checks would see empty views.
        host.until(10000, () -> text("tv_jxnum").equals("30台") && ((GridView) host.view("gv_home_mall")).getCount() == 4);
        assertEquals("1230", text("tv_jxmoney"));
        assertEquals(sum("stock", "storageqty", g -> s(g, "jxcId").equals("101")) + "台", text("tv_kcnum"));
        // The member count comes from users with service id 11, the id every Store filter in this
        // test uses.
        host.until(5000, () -> text("tv_huiyuanrenshu").equals("会员：" + sum("users", null, u -> s(u, "serviceId").equals("11"))));
        // Only rescue rows still in status "0" are counted.
        assertEquals(String.valueOf(sum("rescue", null, x -> s(x, "service").equals("11") && s(x, "status").equals("0"))), text("tv_jiu"));
        int faults = 0;
        // Each entry of a device's errors array counts one, and a device without the array adds
        // nothing.
        for (JsonObject d : store.rows("devices", d -> s(d, "serviceId").equals("11"))) faults += d.has("errors") ? d.getAsJsonArray("errors").size() : 0;
        assertEquals(String.valueOf(faults), text("tv_dongtai"));
        assertEquals(View.VISIBLE, host.view("ll_service_manager").getVisibility());
        assertEquals(View.GONE, host.view("ll_run_manager").getVisibility());

        host.tap("iv_car");
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // The goods id is found from the name on the first card, so the cart check and the product
        // page's intent compare with the same id.
        String first = s(store.find("goods", "goodsName", text("tv_name")), "goodsId");
        // A single tap must leave exactly one cart row for that goods and user 1.
        assertEquals(1, new ShoppingCartDao(host.app()).queryCount("goodsid=? and userid=?", new String[]{first, "1"}));
        GridView grid = (GridView) host.view("gv_home_mall");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        host.settle(300);
        assertTrue(host.current() instanceof Product_details);
        assertEquals(first, host.current().getIntent().getStringExtra("id"));
    }

    @Test
    public void anOperatingCentreSeesItsPanelWithAllStationsAndIsAskedToBindADevice() {
        login("13800000002", "654321");
        // The centre's total of 44 covers all its stations, more than the 30 of the station
        // account alone.
        host.until(10000, () -> host.view("ll_run_manager").getVisibility() == View.VISIBLE && text("tv_jxnum").equals("44台"));
        assertEquals(View.GONE, host.view("ll_service_manager").getVisibility());
        assertTrue(shows("请绑定智能数据库"));
        // Confirming the prompt opens the serial-number screen, and coming back with base_fanhui
        // must not show the prompt again.
        host.tap("确定");
        assertTrue(host.current() instanceof AddSerialNoActivity);
        host.tap("base_fanhui");
        assertFalse(shows("请绑定智能数据库"));
    }

    @Test
    public void theCityPickerReturnsTheLocatedOrAHotCity() {
        login("13800000001", "123456");
        host.tap("homepage_location");
        assertTrue(host.current() instanceof CityListActivity);
        host.until(3000, () -> text("citylistactivity_bt").equals("杭州市"));
        // Picking a hot city changes both the label and the cityId in preferences; the
        // located-city button later restores Hangzhou's code.
        host.tap("上海市");
        assertEquals("上海市", text("homepage_location"));
        assertEquals("310100", MyApplication.shared.getString("cityId", ""));

        host.tap("homepage_location");
        host.until(3000, () -> host.view("citylistactivity_bt").isShown());
        host.tap("citylistactivity_bt");
        assertEquals("杭州市", text("homepage_location"));
        assertEquals("330100", MyApplication.shared.getString("cityId", ""));
    }

    @Test
    public void aSearchedDistrictGivesItsCity_noMatchListsNothing_backChangesNothing() {
        login("13800000001", "123456");
        host.tap("homepage_location");
        // A name with no match empties the list, and leaving with back keeps the city chosen
        // before.
        host.type("edit", "火星");
        assertEquals(0, ((ListView) host.view("list_view")).getCount());
        host.back();
        assertEquals("杭州市", text("homepage_location"));

        host.tap("homepage_location");
        host.type("edit", "天河");
        // A district result maps to its city, so picking 天河区 stores Guangzhou's code 440100.
        host.tap("天河区");
        assertEquals("广州市", text("homepage_location"));
        assertEquals("440100", MyApplication.shared.getString("cityId", ""));
    }

    @Test
    public void theCentreListsItsStationsAndOpensOne() {
        login("13800000002", "654321");
        host.until(10000, () -> shows("请绑定智能数据库"));
        // The binding prompt has to be dismissed before the centre panel can be tapped.
        host.tap("取消");
        host.tap("ll_run_manager");
        assertTrue(host.current() instanceof RunCenterActivity);
        host.until(5000, () -> shows("城西服务站"));
        assertEquals("杭州运营中心", text("tv_runcentername"));
        // The station row repeats the station's own figures, 30 units and 1230 yuan.
        assertTrue(shows("30台：") && shows("1230元"));
        host.tap("城西服务站");
        assertTrue(host.current() instanceof ServiceStationActivity);
        host.until(5000, () -> text("ss_tv_service").equals("名称：城西服务站"));
        assertEquals("8", text("ss_tv_jinxiangshu"));
        assertEquals("360", text("ss_tv_jinxiangqian"));
    }

    @Test
    public void aCentreUnknownToTheServerStillTakesTheLoaderAway() {
        // Started with no extras, the screen gets no centre id; the test only requires that the
        // loading dialog goes away.
        host.start(RunCenterActivity.class, null);
        host.until(5000, () -> host.dialog() == null);
    }

    @Test
    public void aCentreMayViewButNotChangeAnotherStationsStock() {
        login("13800000002", "654321");
        host.until(10000, () -> shows("请绑定智能数据库") && host.view("ll_run_manager").isShown());
        host.tap("取消");
        // Opens the dashboard of station 12 rather than a station of this account.
        host.start(ServiceStationActivity.class, new Intent().putExtra("id", "12"));
        // Comparing the count of started activities before and after shows that none of the four
        // refused entries opened a screen.
        int before = host.started.size();
        for (String entry : new String[]{"ll_chuku", "ll_service_ruku", "ll_saomatuihuo", "liner_kucuncheck"}) {
            host.tap(entry);
            assertTrue(entry, shows("您不能操作其他用户的进销存数据"));
            host.tap("确定");
        }
        assertEquals(before, host.started.size());
        // Viewing that station's stock list stays allowed.
        host.tap("liner_kucun");
        host.until(5000, () -> shows("雨刮片"));
    }
}
