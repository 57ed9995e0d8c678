/*
 * Exercises the parts mall, product pages, points redemption, flash sales and the category list
 * against the fake server's Store and the app's SQLite shopping cart. Tests that spend points or
 * place orders log in as a fresh copy of station 1 made by newStation and dismiss the binding
 * prompt with declineBinding. Browsing tests reuse the seeded account. The product page's popups
 * sit in their own windows, so popup searches every window root. The cart helper reads rows for
 * the user id in preferences, so it always shows the logged-in user's cart.
 */
package com.obvivio.modular.kapoor;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.JsonObject;
import com.obvivio.AppTest;
import com.obvivio.addactivity.ProMallActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.app.PicViewerActivity;
import com.obvivio.com.alipay.sdk.pay.demo.PayDemoActivity;
import com.obvivio.kaishiservice.R;
import com.obvivio.modular.about.activity.ConfirmOrder;
import com.obvivio.modular.about.activity.FlashBuy;
import com.obvivio.modular.about.activity.Order_XiangQing;
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.modular.homepage.activity.ShangPingFenLei;
import com.obvivio.modular.kapoor.activity.FbProduct_details;
import com.obvivio.modular.kapoor.activity.Product_details;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import device.Host;
import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Parts mall, product page, flash sale, category list. */
public class MallTest extends AppTest {

    /**
     * A service station of its own to log in as (password 123456): a copy of the seeded one with its
     * own phone, address and 1200 points, so what a test orders or spends leaves the seeded users as
     * they are.
     */
    public static String newStation(Store store) {
        String phone;
        // Holding the store's lock keeps the copy, the inserts and the edits of both rows together
        // against other code that locks the same store.
        synchronized (store) {
            // The deep copy leaves the seeded user 1 untouched; with its id removed, the inserted
            // row comes back holding the id the phone is built from.
            JsonObject u = store.find("users", "id", "1").deepCopy();
            u.remove("id");
            u = store.insert("users", "id", u);
            // The id is padded to four digits, so id 7 gives 13700000007; an id above 9999 gives a
            // longer number.
            phone = "1370000" + String.format("%04d", Integer.parseInt(Store.s(u, "id")));
            u.addProperty("loginname", phone);
            u.addProperty("password", "123456");
            u.addProperty("userScore", "1200");
            // The address copy is inserted as its own row, then given the new user's id and phone;
            // the user keeps a copy of that row.
            JsonObject a = store.insert("addresses", "addressId", u.getAsJsonObject("addressInfo").deepCopy());
            a.addProperty("uid", Store.s(u, "id"));
            a.addProperty("userPhone", phone);
            u.add("addressInfo", a.deepCopy());
        }
        return phone;
    }

    /** Turns down the home tab's offer to bind a data reader, which a new station gets after logging in. */
    public static void declineBinding(Host host) {
        // Checks about every 100 ms for up to 3 seconds; if the prompt never shows, nothing is
        // tapped.
        long end = System.currentTimeMillis() + 3000;
        while (host.text("请绑定智能数据库") == null && System.currentTimeMillis() < end) host.settle(100);
        if (host.text("请绑定智能数据库") != null) host.tap("取消");
    }

    private AdapterView<?> list(String idName) {
        return (AdapterView<?>) host.view(idName);
    }

    private void waitFor(String idName, int count) {
        // The condition needs the adapter to hold exactly count items, not at least that many.
        host.until(8000, () -> list(idName).getAdapter().getCount() == count);
    }

    /** The view with this id name on the topmost popup window (the product page's popups). */
    private View popup(String idName) {
        // The id name is resolved at run time, and the window roots are searched from last to
        // first so the topmost popup wins; only a shown view counts, and null comes back when none
        // matches.
        int id = host.app().getResources().getIdentifier(idName, "id", host.app().getPackageName());
        WindowManagerGlobal wm = WindowManagerGlobal.getInstance();
        String[] roots = wm.getViewRootNames();
        for (int i = roots.length - 1; i >= 0; i--) {
            View v = wm.getRootView(roots[i]).findViewById(id);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }

    private void tapPopup(String idName) {
        // The view must be shown on some window, because popup returns null otherwise.
        popup(idName).performClick();
        host.settle(300);
    }

    private List<ShoppingCart> cart() {
        ShoppingCartDao dao = new ShoppingCartDao(host.app());
        // The database is opened before the query and closed after it; the filter uses the userid
        // in preferences.
        dao.startReadableDatabase();
        List<ShoppingCart> rows = dao.queryList("userid=" + MyApplication.shared.getString("userid", ""), null);
        dao.closeDatabase();
        return rows;
    }

    @Test
    public void mallListsACategoryPagesSearchesAndAddsToTheCart() {
        login("13800000001", "123456");
        host.tap("ll_mall_more");
        assertTrue(host.current() instanceof ProMallActivity);
        // The first page holds 6 goods, and loading more brings the total to 8.
        waitFor("gv_cardstepzone", 6);
        assertEquals("卡博士", text("tv_quyugoods"));
        ((AbPullToRefreshView) host.view("arv_karpor")).footerLoading();
        waitFor("gv_cardstepzone", 8);

        host.type("et_cardstepzone_srss", "滤");
        host.tap("iv_cardstepzone_sousuo");
        // The search for 滤 matches 2 goods.
        waitFor("gv_cardstepzone", 2);
        assertTrue(shows("好车道空气滤芯 KJ-22"));
        // A category chosen after a search refreshes the category, not the search.
        host.tap("智能增压器");
        waitFor("gv_cardstepzone", 2);
        ((AbPullToRefreshView) host.view("arv_karpor")).headerRefreshing();
        host.settle(1000);
        waitFor("gv_cardstepzone", 2);
        assertTrue(shows("江雁增压器 JP85H3-1118010"));
        assertFalse(shows("好车道空气滤芯 KJ-22"));

        // Two taps on the same card make a single cart row with quantity 2, not two rows.
        host.tap("im_karporitem_car");
        host.tap("im_karporitem_car");
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, cart().size());
        assertEquals("2", cart().get(0).getGoodsnumber());
        assertEquals("JP85H3", cart().get(0).getGoodsmodel());
    }

    @Test
    public void emptySearchAndGoodsNotOnSaleAreRefused() {
        login("13800000001", "123456");
        host.tap("ll_mall_more");
        ((AbPullToRefreshView) host.view("arv_karpor")).footerLoading();
        waitFor("gv_cardstepzone", 8);
        host.tap("iv_cardstepzone_sousuo");
        assertEquals("不能为空呦", ShadowToast.getTextOfLatestToast());
        assertTrue("goods not on sale show no price", shows("暂无报价"));
        // The eighth item, at index 7, is the one not on sale; its own cart button is found by the
        // id of the first card's button.
        ViewGroup unsold = (ViewGroup) list("gv_cardstepzone").getChildAt(7);
        unsold.findViewById(host.view("im_karporitem_car").getId()).performClick();
        assertEquals("商品未上架", ShadowToast.getTextOfLatestToast());
        assertTrue(cart().isEmpty());
        // A search with no result shows the empty view and leaves the adapter empty.
        host.type("et_cardstepzone_srss", "不存在的零件");
        host.tap("iv_cardstepzone_sousuo");
        host.until(5000, () -> host.view("tv_karpor_wu").isShown());
        assertEquals(0, list("gv_cardstepzone").getAdapter().getCount());
    }

    @Test
    public void productPageShowsPhotosAttributesReviews_addsToCart_buys() {
        login("13800000001", "123456");
        host.tap("ll_mall_more");
        waitFor("gv_cardstepzone", 6);
        host.tap("卡博士智能诊断仪 KB-100");
        assertTrue(host.current() instanceof Product_details);
        host.until(5000, () -> "优惠价格：￥680".equals(text("tv_product_discountPrice")));
        assertEquals("商品型号:KB-100", text("tv_product_model"));
        ViewGroup pages = (ViewGroup) ((ViewGroup) host.view("ap_product_lunbo")).getChildAt(0);
        // The carousel's first child holds the three photo pages, and tapping one opens the viewer
        // with all three.
        host.until(5000, () -> pages.getChildCount() == 3);
        pages.getChildAt(0).performClick();
        host.settle(300);
        assertTrue(host.current() instanceof PicViewerActivity);
        assertEquals(3, ((ViewPager) host.view("viewpager")).getAdapter().getCount());
        host.back();

        host.tap("tv_product_goodsevaluation");
        host.until(5000, () -> list("lv_gooodspingjia").getAdapter().getCount() > 0);
        assertTrue(shows("诊断很快，支持的车型多"));
        AdapterView<?> reviews = list("lv_gooodspingjia");
        // The reviewer's picture path is kept as the image view's tag.
        assertEquals("the reviewer's picture", "photo/u1.png",
                reviews.getAdapter().getView(0, null, reviews).findViewById(R.id.rm_evaluationitem).getTag());

        host.tap("bt_product_shoppingchar");
        assertEquals("￥680", ((TextView) popup("tv_shop_price")).getText().toString());
        assertNotNull("the attributes with a value are shown", popup("tagview"));
        assertEquals(2, ((ViewGroup) popup("tagview")).getChildCount());
        // The quantity starts at 1, so two plus taps put 3 in the cart.
        tapPopup("ib_shoping_jia");
        tapPopup("ib_shoping_jia");
        tapPopup("tv_shoping_qd");
        assertEquals("3", cart().get(0).getGoodsnumber());

        // Buying at the original price goes straight to order confirmation, with a total of 680.0
        // for one unit.
        host.tap("bt_product_Originalprice");
        tapPopup("tv_shoping_qd");
        assertTrue(host.current() instanceof ConfirmOrder);
        assertEquals("680.0", text("confirm_order_zongjia_two"));
        assertTrue(shows("商品型号:KB-100"));
    }

    /** Redeeming spends points: the balance kept under userjifen drops, so a second redeem is checked against it. */
    @Test
    public void redeemingWithPointsSpendsTheBalanceAndChecksIt() {
        login(newStation(store), "123456");
        declineBinding(host);
        // The Store's user row is kept so that the server-side balance can be checked after
        // redeeming.
        JsonObject user = store.find("users", "id", MyApplication.shared.getString("userid", ""));
        // The extras id 20 with jifen and qiang set to 1 open the goods as a points item, which
        // hides the original-price button.
        Intent redeem = new Intent().putExtra("id", "20").putExtra("jifen", "1").putExtra("qiang", "1");
        host.start(Product_details.class, redeem);
        host.until(5000, () -> text("tv_product_goodsname").startsWith("车载充电器"));
        assertFalse(host.view("bt_product_Originalprice").isShown());
        host.tap("bt_product_duihuan");
        assertEquals("300积分", ((TextView) popup("tv_shop_price")).getText().toString());
        tapPopup("tv_shoping_qd");
        assertTrue(host.current() instanceof ConfirmOrder);
        assertEquals("合计积分:", text("confirm_order_zongjia_one"));
        host.tap("confirm_order_querenxiadan");
        host.until(5000, () -> shows("本次兑换需要支付300.0积分是否确认"));
        host.tap("确定");
        host.until(5000, () -> shows("兑换成功"));
        // 1200 points minus 300 leaves 900, both in preferences and on the Store's user row.
        assertEquals("900", MyApplication.shared.getString("userjifen", ""));
        host.until(5000, () -> Store.s(user, "userScore").equals("900"));
        host.tap("确定");
        assertTrue(host.current() instanceof Order_XiangQing);
        host.until(5000, () -> text("order_xiangqing_jiner").equals("消耗积分:300.0分"));

        // Asking for more than the balance left is refused before any order.
        MyApplication.editor.putString("userjifen", "500").commit();
        host.start(Product_details.class, redeem);
        host.until(5000, () -> text("tv_product_goodsname").startsWith("车载充电器"));
        host.tap("bt_product_duihuan");
        // One plus tap asks for 2 × 300 = 600 points against the 500 set above, so the order is
        // refused and the product page stays.
        tapPopup("ib_shoping_jia");
        tapPopup("tv_shoping_qd");
        assertTrue(shows("您的积分不足"));
        assertTrue(host.current() instanceof Product_details);
    }

    @Test
    public void flashSaleListsRunningSalesAndBuysOncePerDay() {
        login(newStation(store), "123456");
        declineBinding(host);
        String uid = MyApplication.shared.getString("userid", "");
        host.tap("tv_metv");
        host.tap("liner_my_sale");
        assertTrue(host.current() instanceof FlashBuy);
        // Only the two running sales are listed; the ended one is missing.
        waitFor("pb_listview", 2);
        assertFalse("an ended sale is not listed", shows("卡博士电瓶检测仪 BT-1"));
        host.tap("江雁增压器 JP85H3-1118010");
        assertTrue(host.current() instanceof FbProduct_details);
        host.until(5000, () -> "优惠价格：￥2380".equals(text("tv_product_discountPrice")));
        // A flash-sale page has no add-to-cart button.
        assertFalse(host.view("bt_product_shoppingchar").isShown());
        host.tap("bt_product_Originalprice");
        assertEquals("￥2380", ((TextView) popup("tv_shop_price")).getText().toString());
        tapPopup("tv_shoping_qd");
        assertTrue(host.current() instanceof ConfirmOrder);
        host.tap("confirm_order_querenxiadan");
        host.until(5000, () -> host.current() instanceof PayDemoActivity);
        // This is the fresh user's only order, with total 2380 and orderType 10.
        JsonObject order = store.rows("orders", o -> Store.s(o, "userId").equals(uid)).get(0);
        assertEquals("2380", Store.s(order, "totalMoney"));
        assertEquals("10", Store.s(order, "orderType"));

        // The same sale is reopened with its extras to try a second purchase on the same day, and
        // the user's order count must stay at 1.
        host.close();
        host.start(FbProduct_details.class, new Intent().putExtra("id", "11").putExtra("planPrice", "￥2380")
                .putExtra("salePlanId", "1").putExtra("fbprice", "2380").putExtra("jifen", "0").putExtra("qiang", "0"));
        host.until(5000, () -> text("tv_product_goodsname").startsWith("江雁"));
        host.tap("bt_product_Originalprice");
        tapPopup("tv_shoping_qd");
        host.tap("confirm_order_querenxiadan");
        host.until(5000, () -> shows("今天已经购买过！"));
        assertEquals(1, store.rows("orders", o -> Store.s(o, "userId").equals(uid)).size());
    }

    @Test
    public void categoryListShowsTabsPagesSearchesAndAddsToTheCart() {
        login("13800000001", "123456");
        host.start(ShangPingFenLei.class, new Intent().putExtra("tgb", "1")
                .putExtra("title1", "卡博士").putExtra("title2", "好车道").putExtra("title3", "智能增压器")
                .putExtra("cid1", "340").putExtra("cid2", "339").putExtra("cid3", "334"));
        // The list shows 6 goods first, 8 after loading more, 2 in the 好车道 tab and 1 after
        // searching 增压 within it.
        waitFor("spfl_lv", 6);
        ((AbPullToRefreshView) host.view("spfl_mPullRefreshView")).footerLoading();
        waitFor("spfl_lv", 8);
        host.tap("好车道");
        waitFor("spfl_lv", 2);
        host.type("spfl_et_sousuo", "增压");
        host.tap("spfl_tv_sousuo");
        waitFor("spfl_lv", 1);
        assertEquals("共1件商品", ShadowToast.getTextOfLatestToast());
        assertEquals("商品型号:JP85H3", text("spfl_xinghao"));
        host.tap("spfl_gouwuche");
        assertTrue(shows("加入购物车成功"));
        host.tap("确定");
        // One tap on the list's cart button adds a quantity of 1.
        assertEquals("1", cart().get(0).getGoodsnumber());
        host.tap("江雁增压器 JP85H3-1118010");
        assertTrue(host.current() instanceof Product_details);

        host.back();
        // A search of a single space is refused just like an empty one.
        host.type("spfl_et_sousuo", " ");
        host.tap("spfl_tv_sousuo");
        assertEquals("不能为空呦", ShadowToast.getTextOfLatestToast());

        // A search handed over from the previous screen is the one a pull-down reloads.
        host.start(ShangPingFenLei.class, new Intent().putExtra("et_sousuo", "增压"));
        waitFor("spfl_lv", 1);
        ((AbPullToRefreshView) host.view("spfl_mPullRefreshView")).headerRefreshing();
        host.settle(1000);
        assertEquals(1, list("spfl_lv").getAdapter().getCount());
    }
}
