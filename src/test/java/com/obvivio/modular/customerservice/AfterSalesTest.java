/*
 * Drives the after-sales screens through the shared test host against the in-memory store, then
 * checks both what the screens show and which rows the store holds. Before each test the orders,
 * maintain and uploads tables are copied, and after it they are restored, so rows written by a
 * submit do not reach the next test. The first test sets an order's date, applies for one of its
 * items with six photos, and follows the record into the applied list and its detail view. The
 * second starts the application screen directly and walks through refused submits. The third
 * checks the review tabs and the detail pages they lead to.
 */
package com.obvivio.modular.customerservice;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvivio.AppTest;
import com.obvivio.app.MainActivity;
import com.obvivio.modular.customerservice.activity.ShenQingCustomActivity;
import com.obvivio.modular.customerservice.activity.ShouhouDetails;
import com.obvivio.modular.customerservice.fragment.CustomFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shopserver.Store.s;

/** After-sales: orders open to after-sales, an application with six photos, the review lists, a record's detail. */
public class AfterSalesTest extends AppTest {
    /**
     * The tables a test may change; each name's index matches the index of its copy in saved.
     */
    private static final String[] TABLES = {"orders", "maintain", "uploads"};
    /**
     * One deep copy per table, in TABLES order; JUnit makes a new instance for each test, so this
     * list starts empty every time.
     */
    private final List<JsonArray> saved = new ArrayList<>();

    @Before
    public void keepTables() {
        // A deep copy, so later edits to the live table's objects do not reach the copy.
        for (String t : TABLES) saved.add(store.table(t).deepCopy());
    }

    @After
    public void putTablesBack() {
        synchronized (store) {
            for (int i = 0; i < TABLES.length; i++) {
                // The live table is emptied and refilled in place under the store's lock, so the
                // store keeps the same JsonArray instance.
                JsonArray t = store.table(TABLES[i]);
                while (t.size() > 0) t.remove(0);
                t.addAll(saved.get(i));
            }
        }
    }

    @Test
    public void anOrderItemGetsAnApplicationWithSixPhotosThatShowsUnderReview() throws Exception {
        // Dates order 801 sixteen days before today, so a 180-day window leaves 180 − 16 = 164
        // days, which the list must show.
        store.find("orders", "orderId", "801").addProperty("createTime",
                new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 16 * 86400000L)) + " 10:20:00");
        login("13800000001", "123456");
        host.tap("tv_saletv");
        ListView orders = (ListView) in(CustomFragment.class, "lv_custom");
        host.until(5000, () -> shows("潍柴燃油滤芯"));
        // The item count before submitting, so the list can later be checked to shrink by exactly
        // one.
        int offered = orders.getAdapter().getCount();
        assertTrue("180 days from the order's date, both ends counted", shows("剩余时间:164天"));
        assertFalse("order 803 is older than 180 days", shows("编号20260301080301"));

        host.tap("潍柴燃油滤芯");
        assertTrue(host.current() instanceof ShenQingCustomActivity);
        assertEquals("FF5485", text("tv_custom_part"));
        assertEquals("城东服务站", text("tv_custom_service_station"));
        assertEquals("13800000001", text("et_custom_nubmer"));
        for (int i = 0; i < 6; i++) addPhoto();
        // With the add tile removed, six photos give a count of 6; if the tile were still there
        // the count would be 7.
        assertEquals("the add tile goes after the sixth photo", 6, ((GridView) host.view("customGrid")).getAdapter().getCount());
        // This first submit has photos but no reason, so it is refused with the reason prompt and
        // writes nothing.
        host.tap("bt_sanbao_tijiao");
        host.until(15000, () -> shows("请填写售后原因"));
        host.tap("确定");
        host.type("et_custom_nubmer", "13900001111");
        host.type("tv_custom_sales_reason", "滤芯密封圈漏油");
        host.tap("bt_sanbao_tijiao");
        host.until(15000, () -> shows("提交成功"));
        JsonObject m = application("801", "3902");
        assertEquals("the station's id", "11", s(m, "shopid"));
        assertEquals("the edited phone", "13900001111", s(m, "phone"));
        // The photo field holds the uploaded paths joined by '|', so splitting it gives one part
        // per photo.
        assertEquals("six photos after a refused first submit", 6, s(m, "photo").split("\\|").length);
        host.tap("确定");
        assertTrue(host.current() instanceof MainActivity);
        // Polls until the list has reloaded without the item that now has an application.
        host.until(5000, () -> orders.getAdapter().getCount() == offered - 1);

        host.tap("tv_shouhoualready");
        host.until(5000, () -> shows("潍柴燃油滤芯"));
        host.tap("潍柴燃油滤芯");
        assertTrue(host.current() instanceof ShouhouDetails);
        assertEquals("审核结果:审核中", text("tv_shenhe"));
        assertEquals("滤芯密封圈漏油", text("tv_reson"));
        assertEquals("电话:13900001111", text("tv_info_phone"));
        assertEquals(6, ((GridView) host.view("shouhou_grid")).getAdapter().getCount());
    }

    @Test
    public void tooFewPhotosAWrongPhoneAndNoReasonAreRefused() throws Exception {
        Map<String, Object> row = new HashMap<>();
        // The single row the application screen reads from its "map" extra, given as key and value
        // pairs; the area ids are left empty.
        String[] kv = {"goodsPart", "WVA29087", "custom_tv_zhan", "城东服务站", "custom_tv_phone", "13800000001",
                "userAddress", "解放路100号", "areaId1", "", "areaId2", "", "areaId3", "", "goodsid", "3903",
                "orderId", "802", "serviceId", "11"};
        // Walks the array two entries at a time: each key at i, its value at i + 1.
        for (int i = 0; i < kv.length; i += 2) row.put(kv[i], kv[i + 1]);
        ArrayList<Map<String, Object>> extra = new ArrayList<>();
        extra.add(row);
        login("13800000001", "123456");
        host.start(ShenQingCustomActivity.class, new Intent().putExtra("map", extra));
        host.tap("bt_sanbao_tijiao");
        // No wait is needed here, because the photo count is checked as soon as submit is tapped.
        assertTrue(shows("照片不足6张!"));
        host.tap("确定");
        for (int i = 0; i < 6; i++) addPhoto();
        // A seven-digit phone number, which the screen must refuse once the photos and reason are
        // in place.
        host.type("et_custom_nubmer", "1390000");
        host.type("tv_custom_sales_reason", "刹车异响");
        host.tap("bt_sanbao_tijiao");
        host.until(15000, () -> shows("联系电话不正确"));
        host.tap("确定");
        host.type("et_custom_nubmer", "13800000001");
        // A reason made only of a space must count as missing.
        host.type("tv_custom_sales_reason", " ");
        host.tap("bt_sanbao_tijiao");
        host.until(15000, () -> shows("请填写售后原因"));
        // None of the three refused submits may have written a maintain row for this order and
        // item.
        assertEquals(null, application("802", "3903"));
        assertTrue(host.current() instanceof ShenQingCustomActivity);
    }

    @Test
    public void eachReviewTabListsItsStateAndOnlyANotPassedRecordShowsWhy() {
        login("13800000001", "123456");
        host.tap("tv_saletv");
        // Each pair is a tab label and an item expected under that tab; the item's row must show
        // the same label as its state.
        String[][] tabs = {{"未通过", "起动机"}, {"审核中", "水泵总成"}, {"已通过", "发电机调节器"}};
        for (String[] tab : tabs) {
            host.tap(tab[0]);
            host.until(5000, () -> shows(tab[1]));
            // The state text is looked up inside the parent of the item's text view, so it belongs
            // to the same row.
            View row = (View) host.text(tab[1]).getParent();
            assertEquals(tab[0], ((android.widget.TextView) row.findViewById(com.obvivio.kaishiservice.R.id.sh_tv_shouhou)).getText().toString());
        }
        host.tap("发电机调节器");
        assertEquals("审核结果:已通过", text("tv_shenhe"));
        // An approved record keeps its rejection-reason view hidden; only the not-passed record
        // below shows it.
        assertFalse(host.view("tv_detail_reson").isShown());
        host.back();
        host.tap("未通过");
        host.tap("起动机");
        assertEquals("审核结果:未通过", text("tv_shenhe"));
        assertEquals("照片看不清故障部位，请重新拍摄", text("tv_detail_reson"));
        assertTrue(host.view("tv_detail_reson").isShown());
    }

    private static JsonObject application(String orderId, String goodsId) {
        // Matches on the lower-case orderid and goodsid fields and returns the first match, or
        // null when there is none.
        List<JsonObject> l = store.rows("maintain", m -> s(m, "orderid").equals(orderId) && s(m, "goodsid").equals(goodsId));
        return l.isEmpty() ? null : l.get(0);
    }

    /** Picks a picture in the gallery for the grid's add tile and confirms its crop. */
    private void addPhoto() throws Exception {
        GridView grid = (GridView) host.view("customGrid");
        // The add tile is the grid's last item, so clicking the last position opens the photo
        // source choice.
        int last = grid.getAdapter().getCount() - 1;
        grid.performItemClick(null, last, last);
        host.settle(100);
        host.tap("choose_album");
        // The gallery request is the newest intent the host recorded as leaving the app.
        Intent pick = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File picture = File.createTempFile("pick", ".png");
        picture.deleteOnExit();
        // An 80×60 blank PNG in a temporary file, removed when the JVM exits, serves as the picked
        // picture.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
        host.answer(picture);
        // Confirms the crop, which puts the picture into the grid.
        host.tap("btnSubmit");
    }

    /** A view of the page of this class, a fragment inside a tab of the current screen. */
    private View in(Class<? extends Fragment> page, String idName) {
        // Searches only one level down, through the child fragments of each top-level fragment of
        // the current activity; the loop throws if no fragment of the class is found.
        for (Fragment tab : ((FragmentActivity) host.current()).getSupportFragmentManager().getFragments()) {
            for (Fragment f : tab.getChildFragmentManager().getFragments()) {
                if (page.isInstance(f)) {
                    // The view id is resolved from its name at run time, through the app's
                    // resources and package name.
                    return f.getView().findViewById(host.app().getResources().getIdentifier(idName, "id", host.app().getPackageName()));
                }
            }
        }
        throw new AssertionError("no " + page.getSimpleName());
    }
}
