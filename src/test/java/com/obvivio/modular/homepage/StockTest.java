/*
 * Exercises a service station's inventory flows: the dashboard and its date filter, purchase and
 * return bills, scanning or typing barcodes, goods out to a customer, the stock list search, stock
 * checks and business records. Most tests begin with station(), which logs in and waits for the
 * dashboard figures. Others open a screen directly after first writing into MyApplication's
 * preferences the values that screen is handed, such as jxcid, jxcname and saomiao. Expected
 * numbers are either fixed seeded values or Store values read before the action, so a check
 * compares the result with a before-and-after difference.
 */
package com.obvivio.modular.homepage;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.obvivio.AppTest;
import com.obvivio.addactivity.BuyActivity;
import com.obvivio.addactivity.JXC2Activity;
import com.obvivio.addactivity.JXCActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.modular.about.activity.Business;
import com.obvivio.modular.about.activity.ImportDetailsActivity;
import com.obvivio.modular.about.sql.ImportGoods;
import com.obvivio.modular.homepage.activity.ServiceStationActivity;
import com.obvivio.modular.homepage.activity.StockActivity;
import com.obvivio.modular.homepage.activity.StorageCheckingActivity;
import com.obvivio.saoyisao.FullScreenScannerFragmentActivity;
import com.obvivio.saoyisao.InputMa;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.Store.s;

/** Station dashboard, stock bills, scan or type a code, goods in/out, stock list, stock check, business records. */
public class StockTest extends AppTest {

    /** Logs in as the seeded station and opens its dashboard from the home tab. */
    private void station() {
        login("13800000001", "123456");
        host.tap("ll_service_manager");
        // A non-empty sales count means the dashboard figures have arrived, so callers can read
        // them at once.
        host.until(5000, () -> host.current() instanceof ServiceStationActivity && !text("ss_tv_jinxiangshu").isEmpty());
    }

    private int count(String listId) {
        return ((ListView) host.view(listId)).getCount();
    }

    private static JsonObject row(String table, String key, String value) {
        return store.find(table, key, value);
    }

    private void scan(String code) {
        // Fails when deliverScan returns false; the settle gives the resulting screen or message
        // time to appear.
        assertTrue(QRCodeView.deliverScan(code));
        host.settle(500);
    }

    @Test
    public void theDashboardShowsItsFiguresFiltersByDateAndOpensItsEntries() {
        station();
        assertEquals("30.0", text("ss_tv_jinxiangshu"));
        assertEquals("1230.0", text("ss_tv_jinxiangqian"));
        assertEquals("930.0", text("ss_tv_fuzf"));
        // Narrowing the range to 10–31 March drops the count from 30 to 10.
        host.type("tv_serv_time", "2024/03/10-2024/03/31");
        host.tap("iv_service_search");
        host.until(5000, () -> text("ss_tv_jinxiangshu").equals("10.0"));
        assertEquals("6.0", text("ss_tv_xiaoxiangshu"));
        assertEquals("170.0", text("tv_xiaoxiangqian"));

        host.tap("ll_saomatuihuo");
        // The return entry opens a popup list instead of a screen, and its first item is clicked
        // with a view taken from the list's adapter.
        PopupWindow popup = shadowOf(host.app()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView().findViewById(com.obvivio.kaishiservice.R.id.list_view);
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        host.settle(300);
        assertTrue(host.current() instanceof JXCActivity);
        assertEquals("购货退货", text("tv_title_jxc"));
        // The return bill must appear on the list opened for that type.
        host.until(5000, () -> shows("TH20240325001"));
    }

    @Test
    public void aBillListsItsLinesAndAScannedLineIsFilled() {
        station();
        host.tap("ll_service_ruku");
        host.until(5000, () -> shows("CG20240315002"));
        host.tap("CG20240315002");
        assertTrue(host.current() instanceof JXC2Activity);
        host.until(5000, () -> shows("刹车片"));
        // The line's scanned quantity and the stock row are read before scanning, so the expected
        // text and stock follow whatever the Store holds; with 2 already scanned the message reads
        // 3/4.
        int scanned = Integer.parseInt(s(row("billLines", "billDetailId", "3"), "inputQty"));
        int stock = Integer.parseInt(s(row("stock", "id", "4"), "storageqty"));
        host.tap("刹车片");
        assertTrue(host.current() instanceof FullScreenScannerFragmentActivity);
        // Opening a bill line's scanner leaves 12 under saomiao, a key the goods-out test removes
        // before it scans.
        assertEquals(12, MyApplication.shared.getInt("saomiao", 0));
        scan("6901000000042");
        assertTrue(shows("录入成功：刹车片 " + (scanned + 1) + "/4"));
        // One scanned unit raises the stock row by one.
        assertEquals(String.valueOf(stock + 1), s(row("stock", "id", "4"), "storageqty"));
        host.tap("返回");
        assertTrue(host.current() instanceof JXC2Activity);
    }

    @Test
    public void theScannerChecksTheCodeAndTheQuantityOfTheLine() {
        login("13800000001", "123456");
        JXCActivity.JXC bill = new JXCActivity.JXC();
        bill.setBill_id("4");
        // The type is 150601, the billType the goods-out test finds on its sale bill; the
        // brake-pad line of bill 4 wants 2 units.
        host.start(JXC2Activity.class, new Intent().putExtra("jxc", bill).putExtra("type", 150601));
        host.until(5000, () -> shows("刹车片"));
        host.tap("刹车片");
        int stock = Integer.parseInt(s(row("stock", "id", "4"), "storageqty"));
        // A code of some other goods is refused with the mismatch message.
        scan("6901000000011");
        assertTrue(shows("扫描的商品与单据不符"));
        // Each round taps continue and scans the matching code: round 1 shows 1/2 and round 2
        // shows 2/2.
        for (int i = 1; i <= 2; i++) {
            host.tap("继续扫描");
            scan("6901000000042");
            assertTrue(shows("录入成功：刹车片 " + i + "/2"));
        }
        host.tap("继续扫描");
        // A third scan is past the line's quantity and is refused, so the stock ends exactly 2
        // below the value read before.
        scan("6901000000042");
        assertTrue(shows("该商品已全部录入"));
        assertEquals("stock leaves by the sales bill", String.valueOf(stock - 2), s(row("stock", "id", "4"), "storageqty"));
    }

    @Test
    public void aScannedOrTypedCodeLooksUpTheGoodsForGoodsOut() {
        // With jxcid set and saomiao removed, a scan looks the goods up and opens the goods screen
        // instead of filling a bill line.
        MyApplication.editor.putString("jxcid", "101").remove("saomiao").commit();
        host.start(FullScreenScannerFragmentActivity.class, null);
        scan("6901000000011");
        assertTrue(host.current() instanceof ImportDetailsActivity);
        assertEquals("机油滤清器", text("tv_importgoodsname"));
        assertEquals("35", text("tv_import_goodsprice"));
        host.tap("返回");
        scan("6901000000028");
        // After returning from the goods screen, the same scanner screen must take a further code.
        assertEquals("back on the scanner, it reads the next code", "空气滤清器", text("tv_importgoodsname"));
        host.tap("返回");
        host.tap("tv_input");
        assertTrue(host.current() instanceof InputMa);
        // An unknown typed code gives the not-found message, and back returns to the input screen
        // so a known code can be typed.
        host.type("ed_input_ma", "6901000000099");
        host.tap("button_queren");
        host.until(5000, () -> shows("没查询到你扫描的产品"));
        host.back();
        host.type("ed_input_ma", "6901000000028");
        host.tap("button_queren");
        host.until(5000, () -> host.current() instanceof ImportDetailsActivity);
        assertEquals("空气滤清器", text("tv_importgoodsname"));
        assertEquals("80", text("tv_import_goodsprice"));
    }

    /** What the scanner hands the goods screen for a code of the seeded store. */
    private void goodsOut(String stockId) {
        // The ImportGoods is built from the Store's stock row, so its name, code, price and
        // quantity match what the server holds.
        JsonObject g = row("stock", "id", stockId);
        MyApplication.editor.putString("jxcid", "101").putString("jxcname", "城东仓库").remove("saomiao").commit();
        ImportGoods goods = new ImportGoods();
        goods.setGoodsid(stockId);
        goods.setGoodsname(s(g, "goodsName"));
        goods.setGoodsbianma(s(g, "goodsNumber"));
        goods.setGoodsplice(s(g, "salePrice"));
        goods.setGoodsnumber(s(g, "storageqty"));
        host.start(ImportDetailsActivity.class, new Intent().putExtra("key", goods));
        // The title shows that the screen opened for scan-out.
        assertEquals("扫描出库", text("tv_importdetails"));
    }

    @Test
    public void goodsOutToACustomerLeavesTheStockAndIsRecordedAsASale() {
        goodsOut("5");
        int stock = Integer.parseInt(s(row("stock", "id", "5"), "storageqty"));
        // The number of bills before the sale is the index where the new bill will appear.
        int bills = store.table("bills").size();
        host.tap("liner_gong");
        host.tap("王强");
        assertEquals("王强", text("tv_ru_gong"));
        host.tap("bt_importdetails");
        host.until(5000, () -> shows("出库成功：火花塞 1件"));
        // One unit leaves, so a stock of 7 would become 6.
        assertEquals(String.valueOf(stock - 1), s(row("stock", "id", "5"), "storageqty"));
        JsonObject sale = store.table("bills").get(bills).getAsJsonObject();
        assertEquals("150601", s(sale, "billType"));
        // The chosen customer 王强 is expected as contact 4 on the sale bill.
        assertEquals("4", s(sale, "contactId"));
        host.tap("确定");
        assertTrue(host.current() == null || !(host.current() instanceof ImportDetailsActivity));
    }

    @Test
    public void goodsOutNeedsACustomerAndGoodsInStock() {
        goodsOut("3");
        // Without a customer, the button only shows a prompt.
        host.tap("bt_importdetails");
        assertTrue(shows("请选择客户"));
        host.tap("确定");
        String qty = s(row("stock", "id", "3"), "storageqty");
        // Stock is forced to 0 so that the server refuses the sale; the finally block puts the
        // saved quantity back even when the wait fails, leaving the row as other tests expect it.
        row("stock", "id", "3").addProperty("storageqty", "0");
        try {
            host.tap("liner_gong");
            host.tap("李明");
            host.tap("bt_importdetails");
            host.until(5000, () -> shows("库存不足"));
        } finally {
            row("stock", "id", "3").addProperty("storageqty", qty);
        }
        // After a refusal, the goods screen stays open.
        assertTrue(host.current() instanceof ImportDetailsActivity);
    }

    @Test
    public void theStockListSearches() {
        station();
        host.tap("liner_kucun");
        assertTrue(host.current() instanceof StockActivity);
        // Without a filter there are 5 rows; 滤清 keeps 3, 轮胎 keeps none, and a full barcode matches
        // 1.
        host.until(5000, () -> count("stock_listview") == 5);
        host.type("tv_stock_time", "滤清");
        host.tap("iv_stock_search");
        host.until(5000, () -> count("stock_listview") == 3);
        host.type("tv_stock_time", "轮胎");
        host.tap("iv_stock_search");
        host.until(5000, () -> shows("暂无内容"));
        // The empty message must come with an empty list, not the 3 rows of the search before.
        assertEquals("no row of the search before", 0, count("stock_listview"));
        host.type("tv_stock_time", "6901000000059");
        host.tap("iv_stock_search");
        host.until(5000, () -> count("stock_listview") == 1);
        assertFalse(shows("暂无内容"));
    }

    @Test
    public void aStockCheckCountsTheScannedGoods() {
        station();
        host.tap("liner_kucuncheck");
        assertTrue(host.current() instanceof StorageCheckingActivity);
        host.until(5000, () -> shows("PD20240401001"));
        host.tap("PD20240401001");
        assertTrue(host.current() instanceof FullScreenScannerFragmentActivity);
        JsonObject pd = row("pdBills", "pdNo", "PD20240401001");
        // This is the count already recorded for this code, or 0 when the counts map or the code
        // is missing; the message must show one more than it, plus the book quantity of stock row
        // 1.
        int counted = pd.has("counts") && pd.getAsJsonObject("counts").has("6901000000011") ? pd.getAsJsonObject("counts").get("6901000000011").getAsInt() : 0;
        scan("6901000000011");
        assertTrue(shows("盘点成功：机油滤清器 已盘" + (counted + 1) + "件，账面" + s(row("stock", "id", "1"), "storageqty") + "件"));
        host.tap("继续扫描");
        // An unknown code is reported with the code itself in the text.
        scan("0000");
        assertTrue(shows("未找到该商品：0000"));
    }

    @Test
    public void stockChecksPageWithoutRepeatsAndFilterByDate() {
        station();
        host.tap("liner_kucuncheck");
        host.until(5000, () -> count("storagecheck_listview") == 2);
        ((com.ab.view.pullview.AbPullToRefreshView) host.view("arv_storagecheck")).footerLoading();
        host.until(5000, () -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, count("storagecheck_listview"));
        // A January 2023 range has no checks, while the March–April 2024 range keeps exactly one.
        host.type("tv_storagecheck_time", "2023/01/01-2023/01/31");
        host.tap("iv_storagecheck_search");
        host.until(5000, () -> shows("暂无盘点单"));
        host.type("tv_storagecheck_time", "2024/03/15-2024/04/30");
        host.tap("iv_storagecheck_search");
        host.until(5000, () -> count("storagecheck_listview") == 1);
        assertTrue(shows("PD20240401001"));
        assertFalse(shows("暂无盘点单"));
    }

    @Test
    public void businessRecordsShowReceivablesPurchasesAndSales() {
        station();
        host.tap("ll_yingshou");
        assertTrue(host.current() instanceof Business);
        // A receivable sale line shows phone, quantity and amount.
        host.until(5000, () -> shows("13800000003  x1  ¥70"));
        assertTrue(shows("李明") && shows("本期增:170"));
        host.tap("tv_buy");
        host.until(5000, () -> shows("商品型号:WVA29087"));
        host.tap("tv_receivepay");
        host.until(5000, () -> shows("F7RTC"));
        // After closing the records screen, the purchases entry opens BuyActivity with its
        // purchase list.
        host.tap("ll_businessfinsh");
        host.tap("ll_jinxiang");
        assertTrue(host.current() instanceof BuyActivity);
        host.until(5000, () -> shows("商品型号:K2841"));
    }
}
