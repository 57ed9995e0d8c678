/*
 * Covers the points mall: the range page with the user's balance, the goods listed per points
 * range and category, redeeming a product for points, the exchange record and the rules page. The
 * store's record of user 1 is deep-copied before each test and its properties copied back
 * afterwards, because the tests change its score. tapPopup finds views inside popup windows by
 * walking the window roots.
 */
package com.obvivio.modular.about;

import android.content.Intent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obvivio.AppTest;
import com.obvivio.modular.about.activity.ConfirmOrder;
import com.obvivio.modular.about.activity.ExchangeRecord;
import com.obvivio.modular.about.activity.IntegralMall;
import com.obvivio.modular.about.activity.IntegralMallfenlei;
import com.obvivio.modular.about.activity.RecommendationRules;
import com.obvivio.modular.kapoor.activity.Product_details;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shopserver.Store.s;

/** The points mall: its home, the goods by points range, redeeming, the exchange record and the rules. */
public class PointsTest extends AppTest {
    /**
     * The store's record of user 1, and a deep copy taken before the test. The after method copies
     * every key of the copy back onto the same record, so changes to those keys do not carry into
     * other tests.
     */
    private JsonObject user;
    private JsonObject kept;

    @Before
    public void keepTheStation() {
        user = store.find("users", "id", "1");
        kept = user.deepCopy();
    }

    @After
    public void putTheStationBack() {
        for (String k : kept.keySet()) user.add(k, kept.get(k));
    }

    /** Taps a view of the popup window on top. */
    private void tapPopup(String idName) {
        // Resolves the id name to a resource id, then walks the window roots from the last one
        // backwards so the topmost popup is tried first. The first shown view with that id is
        // clicked; if none shows, the test fails.
        int id = host.app().getResources().getIdentifier(idName, "id", host.app().getPackageName());
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        String[] roots = wm.getViewRootNames();
        for (int i = roots.length - 1; i >= 0; i--) {
            View v = wm.getRootView(roots[i]).findViewById(id);
            if (v != null && v.isShown()) {
                v.performClick();
                host.settle(300);
                return;
            }
        }
        throw new AssertionError("no popup shows " + idName);
    }

    @Test
    public void theGoodsOfARangeAreListed_redeemingLowersTheBalanceShownAndIsRecorded() {
        login("13800000001", "123456");
        // Sets the balance to 1200, so redeeming 300 leaves 1200 − 300 = 900, checked on the mall
        // and record pages.
        user.addProperty("userScore", "1200");
        host.start(IntegralMallfenlei.class, null);
        host.until(5000, () -> "1200".equals(text("integral_mallfenlei_myjifen_text")) && "车载用品".equals(text("imf_zengyaqi_tv")));
        assertEquals("服务券", text("imf_help_tv"));
        host.tap("imf_zengyaqi_rl");
        assertTrue(host.current() instanceof IntegralMall);
        host.until(5000, () -> shows("车载手机支架") && shows("车载充电器（积分兑换）"));
        assertFalse(shows("车载吸尘器"));
        assertTrue(shows("300积分兑换"));
        // Switching range buttons changes which goods are listed; each range is expected to hold
        // different goods.
        host.tap("jfsc_mall_3000");
        host.until(5000, () -> shows("车载吸尘器") && shows("行车记录仪 DR-3") && !shows("车载手机支架"));
        host.tap("jfsc_mall_1000");
        host.until(5000, () -> shows("车载充电器（积分兑换）"));

        host.tap("车载充电器（积分兑换）");
        assertTrue(host.current() instanceof Product_details);
        host.until(5000, () -> text("tv_product_goodsname").startsWith("车载充电器"));
        // Redeeming goes through the product page's popup to the order confirmation, which asks
        // about the points before confirming.
        host.tap("bt_product_duihuan");
        tapPopup("tv_shoping_qd");
        assertTrue(host.current() instanceof ConfirmOrder);
        host.tap("confirm_order_querenxiadan");
        host.until(5000, () -> shows("本次兑换需要支付300.0积分是否确认"));
        host.tap("确定");
        host.until(5000, () -> shows("兑换成功"));
        host.tap("确定");
        while (!(host.current() instanceof IntegralMall)) host.back();
        host.until(5000, () -> "900".equals(text("jf_mall_myjifen_tv")));

        host.tap("jf_dunhuan_btn");
        assertTrue(host.current() instanceof ExchangeRecord);
        ListView records = (ListView) host.view("excjamge_lv");
        host.until(5000, () -> "900".equals(text("exchange_myjifen_text")) && records.getCount() >= 2);
        // The newest points order (pay type 3) of user 1 is the one with the largest order id.
        // Comparing as integers keeps 10 after 9.
        JsonObject order = store.rows("orders", o -> s(o, "userId").equals("1") && s(o, "payType").equals("3")).stream()
                .max((a, b) -> Integer.compare(Integer.parseInt(s(a, "orderId")), Integer.parseInt(s(b, "orderId")))).get();
        assertTrue("the newest redemption comes first", shows(s(order, "orderNo")));
        // A seeded record also shows, so the record list holds at least the new one and that one.
        assertTrue(shows("KB202611200851"));
        host.tap("exchange_myjifen");
        assertTrue(host.current() instanceof RecommendationRules);
        host.until(5000, () -> text("rr_tv_intergel").contains("积分可在积分商城兑换商品"));
    }

    @Test
    public void aRangeHoldsItsLowerBoundNotItsUpper_aCategoryWithoutGoodsShowsItsHint() {
        login("13800000001", "123456");
        // Category 1 opens on its default range. The item missing there appears only after
        // pressing the 3000 button.
        host.start(IntegralMall.class, new Intent().putExtra("catId", "1"));
        host.until(5000, () -> shows("车载手机支架"));
        assertFalse(shows("车载香薰"));
        host.tap("jfsc_mall_3000");
        host.until(5000, () -> shows("车载香薰"));
        host.close();
        // A category with no goods shows its hint view and an empty list.
        host.start(IntegralMall.class, new Intent().putExtra("catId", "5"));
        host.until(5000, () -> host.view("jf_mall_vivly").isShown());
        assertEquals(0, ((ListView) host.view("jf_mall_lv")).getCount());
    }
}
