/*
 * Drives the shop's purchase screens end to end against the local cart database and the in-process
 * store, then checks both what the screens show and what ended up in the store's tables. The tests
 * seed cart rows or orders and tap through the cart, order confirmation, order list, order detail,
 * review and payment screens. The helpers build the data the product page would hand over: cart
 * rows, a buy-now intent, and orders in a given status. They also find an order's row in a list by
 * its number. Cart rows and orders take the user id from shared preferences, so each test logs in
 * before creating them. The WeChat reply code is a static field, so it is switched and restored
 * around the one payment that needs a success.
 */
package com.obvivio.modular.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obvivio.AppTest;
import com.obvivio.addactivity.AboutusActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.com.alipay.sdk.pay.demo.PayDemoActivity;
import com.obvivio.kaishiservice.R;
import com.obvivio.kaishiservice.wxapi.WXPayEntryActivity;
import com.obvivio.modular.about.activity.ConfirmOrder;
import com.obvivio.modular.about.activity.ConfirmOrder_useritem;
import com.obvivio.modular.about.activity.MyOrder;
import com.obvivio.modular.about.activity.Order_PingJia;
import com.obvivio.modular.about.activity.Order_XiangQing;
import com.obvivio.modular.about.activity.ShoppingCartActivity;
import com.obvivio.modular.about.sql.ShoppingCart;
import com.obvivio.modular.about.sql.ShoppingCartDao;
import com.obvivio.modular.kapoor.MallTest;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import httptools.ShareUtils;
import shopserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Cart, confirm order, my orders, pay. */
public class OrderTest extends AppTest {

    /**
     * Builds a cart row for the user currently in shared preferences. The image path and part
     * number are derived from the goods id, so id "2" gives "goods/g2.png" and "P-2". Prices and
     * counts stay strings, as the row stores them.
     */
    private static ShoppingCart item(String goodsId, String name, String model, String price, String number) {
        ShoppingCart c = new ShoppingCart();
        c.setUserid(MyApplication.shared.getString("userid", ""));
        c.setGoodsid(goodsId);
        c.setGoodsname(name);
        c.setGoodsurl("goods/g" + goodsId + ".png");
        c.setGoodsprice(price);
        c.setGoodsnumber(number);
        c.setGoodsmodel(model);
        c.setGoodspartno("P-" + goodsId);
        return c;
    }

    /** What the product page's "add to cart" leaves in the local cart. */
    private List<ShoppingCart> cart(ShoppingCart... add) {
        // Inserts the given rows, then reads back every row whose userid matches the logged-in
        // user. Called with no arguments it only reads, which is how the tests check what the cart
        // screens wrote.
        ShoppingCartDao dao = new ShoppingCartDao(host.app());
        dao.startReadableDatabase();
        for (ShoppingCart c : add) dao.insert(c);
        List<ShoppingCart> rows = dao.queryList("userid=" + MyApplication.shared.getString("userid", ""), null);
        dao.closeDatabase();
        return rows;
    }

    /**
     * Looks up a view by id name through host; the cast assumes the view is an AdapterView.
     */
    private AdapterView<?> list(String idName) {
        return (AdapterView<?>) host.view(idName);
    }

    /** The row the list's adapter makes for the order with this number. */
    private View orderRow(String listId, String orderNo) {
        AdapterView<?> l = list(listId);
        // Asks the adapter for a fresh view of each position rather than reading the rows on
        // screen, so an order counts as listed once the adapter holds it, even if it is scrolled
        // out of view. The number label is matched with endsWith, so any text shown before the
        // number does not stop the match.
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View row = l.getAdapter().getView(i, null, l);
            if (((TextView) row.findViewById(R.id.order_weifukuan_e_bianhao)).getText().toString().endsWith(orderNo)) return row;
        }
        // Null means the adapter holds no such order; the check after cancelling relies on this.
        return null;
    }

    /** An order from the product page, as its "buy now" sends it. */
    private Intent buy(ShoppingCart c, String total) {
        List<ShoppingCart> goods = new ArrayList<>();
        goods.add(c);
        // The extra holds a list of goods lists, so the single row is wrapped twice; the raw cast
        // lets it pass as a Parcelable list.
        ArrayList<Object> wrapped = new ArrayList<>();
        wrapped.add(goods);
        Bundle b = new Bundle();
        b.putParcelableArrayList("goodslist", (ArrayList) wrapped);
        b.putString("zongjia", total);
        b.putString("jifen", "0");
        b.putString("che", "0");
        return new Intent().putExtras(b).putExtra("salePlanId", "0");
    }

    /** An order of the logged-in user in this state (-2 unpaid, 3 on the way, 5 finished), newest of all. */
    private JsonObject order(String status) {
        JsonObject o;
        // The row is inserted and filled while holding the store's monitor, so no code that also
        // synchronizes on the store sees an order without its number, owner or goods. The order
        // number appends the generated id, e.g. id 42 gives KBTEST42, which orderRow later
        // matches.
        synchronized (store) {
            o = store.insert("orders", "orderId", new JsonObject());
            String id = Store.s(o, "orderId");
            for (String[] kv : new String[][]{{"orderNo", "KBTEST" + id}, {"userId", MyApplication.shared.getString("userid", "")},
                    {"orderStatus", status}, {"totalMoney", "45"}, {"deliverMoney", "0"}, {"isSelf", "0"}, {"isAppraises", "0"},
                    {"userName", "王海"}, {"userPhone", "13800000001"}, {"userAddress", "解放路100号"}, {"driverName", "张师傅"},
                    {"createTime", "2099-01-01 00:00:00"}}) {
                o.addProperty(kv[0], kv[1]);
            }
            // A single goods line of one unit at 45, matching totalMoney, so screens that add up
            // the goods and screens that show the total agree.
            JsonObject line = new JsonObject();
            for (String[] kv : new String[][]{{"goodsId", "2"}, {"goodsNums", "1"}, {"goodsPrice", "45"}, {"goodsName", "卡博士OBD连接线"},
                    {"goodsThums", "goods/g2.png"}, {"isgoods", "0"}}) {
                line.addProperty(kv[0], kv[1]);
            }
            JsonArray goods = new JsonArray();
            goods.add(line);
            o.add("goods", goods);
        }
        return o;
    }

    /** Taps "付款" on the unpaid order's row (once the list shows it) and picks the way to pay. */
    private void pay(String orderNo, String how) {
        host.until(5000, () -> orderRow("order_daifukuan_lv", orderNo) != null);
        orderRow("order_daifukuan_lv", orderNo).findViewById(R.id.order_weifukuan_pay).performClick();
        host.tap(how);
    }

    private static void weChatAnswers(int errCode) throws Exception {
        // errCode is a static field, hence the null target of setInt; whatever is set here stays
        // for later tests unless it is put back.
        Field f = WXAPIFactory.class.getDeclaredField("errCode");
        f.setAccessible(true);
        f.setInt(null, errCode);
    }

    @Test
    public void cartShowsModelsChangesQuantitiesDeletesAndChecksOut() {
        login("13800000001", "123456");
        cart(item("2", "卡博士OBD连接线", "KB-C2", "45", "1"), item("9", "好车道机油滤清器 JX0810", "JX0810", "28", "2"));
        host.tap("tv_metv");
        host.tap("liner_my_shopcart");
        assertTrue(host.current() instanceof ShoppingCartActivity);
        assertTrue("the model, not the goods id", shows("商品型号：KB-C2"));
        // Raises the first row from 1 to 2, and the local cart stores it at once, as the next
        // check reads back.
        host.tap("scl_iv_jia");
        assertEquals("2", cart().get(0).getGoodsnumber());
        host.tap("tv_shoppingcart_quan");
        // Selecting all gives 2 × 45 + 2 × 28 = 146.00.
        host.until(3000, () -> text("sc_tv_zongprice").equals("总价格￥146.00"));
        View quantity = host.view("scl_et_tian");
        // The test types with the field focused and clears focus before expecting the new total, 3
        // × 45 + 56 = 191.00.
        quantity.requestFocus();
        host.type("scl_et_tian", "3");
        quantity.clearFocus();
        host.until(3000, () -> text("sc_tv_zongprice").equals("总价格￥191.00"));
        // Decrementing back to 2 and unchecking the first row leaves only the filter: 2 × 28 =
        // 56.00.
        host.tap("scl_iv_jian");
        host.tap("scl_rb_xuan");
        host.until(3000, () -> text("sc_tv_zongprice").equals("总价格￥56.00"));
        // Delete acts on the checked rows, so the filter goes and the connector row is the one
        // left.
        host.tap("iv_shopping_delect");
        host.tap("确定");
        assertEquals(1, cart().size());
        assertEquals("KB-C2", cart().get(0).getGoodsmodel());

        // With nothing checked, buying is refused with a prompt. After checking the remaining row,
        // the confirmation total is 2 × 45 = 90.00.
        host.tap("sc_tv_buy");
        assertTrue(shows("您没有选中任何商品"));
        host.tap("确定");
        host.tap("scl_rb_xuan");
        host.tap("sc_tv_buy");
        assertTrue(host.current() instanceof ConfirmOrder);
        assertEquals("90.00", text("confirm_order_zongjia_two"));
        host.back();
        // Clearing the whole cart empties the table and shows the empty notice.
        host.tap("tv_shoppingcart_delectall");
        host.tap("确定");
        assertTrue(cart().isEmpty());
        assertTrue(host.view("tv_shoppingcart_wu").isShown());
    }

    @Test
    public void confirmOrderSavesANewAddressAndSubmitsTheCart() {
        login(MallTest.newStation(store), "123456");
        MallTest.declineBinding(host);
        cart(item("9", "好车道机油滤清器 JX0810", "JX0810", "28", "2"));
        host.tap("tv_metv");
        host.tap("liner_my_shopcart");
        host.tap("tv_shoppingcart_quan");
        host.tap("sc_tv_buy");
        // Dropping the stored station id before opening the address editor makes the editor choose
        // a station itself. The test expects the station whose id 11 is later saved with the
        // address.
        MyApplication.editor.remove("addressinfodbserviceId").commit();
        host.tap("confirmorder_xiugaixinxi");
        assertTrue(host.current() instanceof ConfirmOrder_useritem);
        host.until(5000, () -> "城东服务站".equals(text("confurnorder_useritem_xuanzefuwu")));
        host.type("confurnorder_useritem_username", "赵六");
        // A ten-digit phone number is refused; the eleven-digit one that follows is accepted.
        host.type("confurnorder_useritem_photo", "1390000001");
        host.tap("confurnorder_useritem_tijiao");
        assertTrue(shows("请输入正确手机号"));
        host.tap("确定");
        host.type("confurnorder_useritem_photo", "13900000011");
        host.tap("confurnorder_useritem_diquxuanze");
        // Confirming the region picker as it opens is expected to give the joined province, city
        // and district, and the order later carries district code 110101.
        host.tap("btn_enter");
        assertEquals("北京市北京市东城区", text("confurnorder_useritem_diqu"));
        host.tap("confurnorder_useritem_tijiao");
        host.until(5000, () -> shows("收货地址添加成功"));
        host.tap("确定");
        assertTrue(host.current() instanceof ConfirmOrder);
        assertEquals("赵六", text("confirmorder_name"));

        host.type("confirm_order_beizhu", "下午送达");
        // Paying by WeChat opens the WeChat pay entry screen. The order is then found by its
        // remark, since the test does not know its number.
        host.tap("confirm_order_weixin");
        host.tap("confirm_order_querenxiadan");
        host.until(5000, () -> host.started.contains(WXPayEntryActivity.class));
        JsonObject order = store.rows("orders", o -> "下午送达".equals(Store.s(o, "orderRemarks"))).get(0);
        assertEquals("赵六", Store.s(order, "userName"));
        assertEquals("110101", Store.s(order, "areaId3"));
        // 56 is 2 × 28 for the filter.
        assertEquals("56", Store.s(order, "totalMoney"));
        assertEquals("the stand-in answers unpaid", "-2", Store.s(order, "orderStatus"));
        // Submitting removes the ordered goods from the local cart and stores the new address on
        // the user's record.
        assertTrue("ordered goods leave the cart", cart().isEmpty());
        JsonObject saved = store.find("users", "id", MyApplication.shared.getString("userid", "")).getAsJsonObject("addressInfo");
        assertEquals("赵六", Store.s(saved, "userName"));
        assertEquals("the shown station's id", "11", Store.s(saved, "serviceId"));
    }

    @Test
    public void confirmOrderChecksTheAddressTheDebtAndTheStock() {
        login(MallTest.newStation(store), "123456");
        MallTest.declineBinding(host);
        // The stored name is kept so it can be put back after the incomplete-address case.
        String name = MyApplication.shared.getString("addressinfodbname", "");
        MyApplication.editor.putString("addressinfodbname", "").commit();
        // A blank name makes the order refuse to submit and sends the user to the address editor.
        host.start(ConfirmOrder.class, buy(item("2", "卡博士OBD连接线", "KB-C2", "45", "2"), "90.0"));
        host.tap("confirm_order_querenxiadan");
        assertTrue(shows("收货地址不完整"));
        host.tap("确定");
        assertTrue(host.current() instanceof ConfirmOrder_useritem);
        host.close();

        MyApplication.editor.putString("addressinfodbname", name).commit();
        // Seven pumps at 1850 each, 12950 in all, exceed the stock, so the order is refused with
        // the goods name in the message.
        host.start(ConfirmOrder.class, buy(item("12", "高压油泵总成 GY-6DL2", "GY-6DL2", "1850", "7"), "12950.0"));
        host.tap("confirm_order_querenxiadan");
        host.until(5000, () -> shows("高压油泵总成 GY-6DL2 库存不足"));
        host.tap("确定");
        host.close();

        host.start(ConfirmOrder.class, buy(item("2", "卡博士OBD连接线", "KB-C2", "45", "2"), "90.0"));
        // With the debt option on, an empty amount is refused and 90 is refused because it is not
        // less than the 90 total. 30 is accepted, leaving 90 − 30 = 60 to pay, and the 30 is saved
        // through ShareUtils.
        host.tap("confirm_order_qiankuan");
        host.tap("confirm_order_querenxiadan");
        assertEquals("请输入欠款金额", ShadowToast.getTextOfLatestToast());
        host.type("et_qiankuan_paycount", "90");
        host.tap("confirm_order_querenxiadan");
        assertEquals("欠款金额不能大于总价", ShadowToast.getTextOfLatestToast());
        host.type("et_qiankuan_paycount", "30");
        host.tap("confirm_order_querenxiadan");
        host.until(5000, () -> host.current() instanceof PayDemoActivity);
        assertEquals("应付金额：￥60", text("rpay_tv_number"));
        assertEquals("30", ShareUtils.isGetQian(host.app()));
        // Leaving the Alipay screen without paying keeps the order unpaid, as the toast says.
        host.tap("tv_alipay");
        assertEquals("支付未完成，订单仍为待付款", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myOrdersShowDetailsCancelRemindAndEvaluate() {
        login(MallTest.newStation(store), "123456");
        MallTest.declineBinding(host);
        // Three orders of the same user, one for each list page, each found later by its number.
        JsonObject unpaid = order("-2"), onTheWay = order("3"), done = order("5");
        host.tap("tv_metv");
        host.tap("liner_my_order");
        assertTrue(host.current() instanceof MyOrder);
        host.until(5000, () -> orderRow("order_daifukuan_lv", Store.s(unpaid, "orderNo")) != null);
        // Tapping the goods inside the unpaid row's nested list opens the order detail.
        ListView goods = (ListView) orderRow("order_daifukuan_lv", Store.s(unpaid, "orderNo")).findViewById(R.id.order_weifukuang_e_lv);
        goods.performItemClick(null, 0, 0);
        host.settle(300);
        assertTrue(host.current() instanceof Order_XiangQing);
        host.until(5000, () -> text("order_xianqing_orderNo").equals(Store.s(unpaid, "orderNo")));
        assertEquals("￥45.0", text("order_xiangqing_dingdanzongjia"));
        assertFalse("no reminder before paying", host.view("order_cuidan").isShown());
        host.back();
        host.until(5000, () -> orderRow("order_daifukuan_lv", Store.s(unpaid, "orderNo")) != null);
        // Cancelling sets the order's status in the store to -1, and the row leaves the list. The
        // test reads the same JsonObject it inserted, so the store's change shows through it.
        orderRow("order_daifukuan_lv", Store.s(unpaid, "orderNo")).findViewById(R.id.order_weifukuan_delete).performClick();
        host.tap("确定");
        host.until(5000, () -> "-1".equals(Store.s(unpaid, "orderStatus")));
        assertNull(orderRow("order_daifukuan_lv", Store.s(unpaid, "orderNo")));

        // Each swipe moves the pager one page: unpaid, then paid, then finished.
        host.swipe("orderviewpager");
        host.until(5000, () -> orderRow("order_yifukuan_lv", Store.s(onTheWay, "orderNo")) != null);
        orderRow("order_yifukuan_lv", Store.s(onTheWay, "orderNo")).performClick();
        host.settle(300);
        assertTrue(host.current() instanceof Order_XiangQing);
        host.until(5000, () -> text("order_xiangqing_siji").equals("司机:张师傅"));
        assertEquals("物流", text("order_xiangqing_wuliu"));
        // The reminder is counted; the first one reports count 1.
        host.tap("order_cuidan");
        host.until(5000, () -> host.dialog() != null && text("tv_promptdiaog_neirong").equals("已提醒商家尽快发货（第1次催单）"));
        host.tap("确定");
        host.back();

        host.swipe("orderviewpager");
        host.until(5000, () -> orderRow("order_over_lv", Store.s(done, "orderNo")) != null);
        View rate = orderRow("order_over_lv", Store.s(done, "orderNo")).findViewById(R.id.btnSubmit);
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.performClick();
        host.settle(300);
        assertTrue(host.current() instanceof Order_PingJia);
        // Publishing with empty texts is refused before anything is sent.
        host.tap("order_pingjia_fabu");
        assertTrue(shows("请填写完整信息"));
        host.tap("确定");
        host.type("order_pingjia_shangpin_et", "连接稳定");
        host.type("order_pingjia_fuwu_et", "送货快");
        // A touch far to the right of the goods rating bar fills it, which the review saves as
        // 5.0.
        host.view("order_pingjia_shangpin").dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1000, 1, 0));
        host.tap("order_pingjia_fabu");
        host.until(5000, () -> shows("评价成功"));
        host.tap("确定");
        assertTrue(host.current() instanceof MyOrder);
        JsonObject review = store.rows("appraises", a -> Store.s(a, "orderId").equals(Store.s(done, "orderId"))).get(0);
        assertEquals("the reviewer is the logged-in user", MyApplication.shared.getString("userid", ""), Store.s(review, "userId"));
        assertEquals("5.0", Store.s(review, "goodsScore"));
        // Once rated, the finished row hides its rate button.
        host.until(5000, () -> orderRow("order_over_lv", Store.s(done, "orderNo")) != null
                && orderRow("order_over_lv", Store.s(done, "orderNo")).findViewById(R.id.btnSubmit).getVisibility() == View.GONE);
    }

    @Test
    public void theNoOrdersNoticeGoesWhenOrdersCome() {
        login(MallTest.newStation(store), "123456");
        MallTest.declineBinding(host);
        host.tap("tv_metv");
        host.tap("liner_my_order");
        // The empty notice shows while the user has no order; the order is inserted only after
        // that.
        host.until(5000, () -> host.view("order_tv").isShown());
        String no = Store.s(order("-2"), "orderNo");
        // Leaving for another screen and coming back is what the test expects to make the list
        // show the new order and hide the notice.
        host.current().startActivity(new Intent(host.current(), AboutusActivity.class));
        host.settle(300);
        host.back();
        host.until(5000, () -> orderRow("order_daifukuan_lv", no) != null);
        assertFalse(host.view("order_tv").isShown());
    }

    @Test
    public void payingAnUnpaidOrderThroughWeChatAndAlipay() throws Exception {
        login(MallTest.newStation(store), "123456");
        MallTest.declineBinding(host);
        String no = Store.s(order("-2"), "orderNo");
        host.tap("tv_metv");
        host.tap("liner_my_order");
        // With the current WeChat reply the payment does not complete, so the list stays on top
        // and the order remains -2.
        pay(no, "微信支付");
        host.until(5000, () -> host.started.contains(WXPayEntryActivity.class));
        assertTrue("unpaid: back to the list", host.current() instanceof MyOrder);
        assertEquals("-2", Store.s(store.find("orders", "orderNo", no), "orderStatus"));

        // Reply 0 makes the payment succeed and opens that order's detail. The finally block puts
        // back -2 so other tests start from the same reply.
        weChatAnswers(0);
        try {
            pay(no, "微信支付");
            host.until(5000, () -> host.current() instanceof Order_XiangQing);
            host.until(5000, () -> text("order_xianqing_orderNo").equals(no));
        } finally {
            weChatAnswers(-2);
        }
        host.back();

        // The Alipay screen shows the order number and its 45 total. Leaving it returns to the
        // list with the order still unpaid.
        pay(no, "支付宝支付");
        assertTrue(host.current() instanceof PayDemoActivity);
        assertEquals("订单编号：" + no, text("rpay_tv_name"));
        assertEquals("应付金额：￥45", text("rpay_tv_number"));
        host.tap("tv_alipay");
        assertTrue(host.current() instanceof MyOrder);
        host.until(5000, () -> orderRow("order_daifukuan_lv", no) != null);
    }
}
