/*
 * Covers the me tab and the screens it opens, logged in as the seeded station, against the shop
 * server's store. keepRows and putRowsBack snapshot the station's user row and every reward row
 * before each test and write them back into the same objects afterwards. pickPhoto answers an
 * album pick with a generated red picture and confirms the crop, and showsPicked checks for that
 * red. get fetches what a WebView was told to load, since Robolectric's WebView only records the
 * URL.
 */
package com.obvivio.modular.about;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.ab.view.pullview.AbPullToRefreshView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obvivio.AppTest;
import com.obvivio.addactivity.AboutusActivity;
import com.obvivio.addactivity.AddSerialNoActivity;
import com.obvivio.addactivity.ReturnGoodsActivity;
import com.obvivio.addactivity.TixianActivity;
import com.obvivio.addactivity.VersionActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.modular.about.activity.FeedBackActivity;
import com.obvivio.modular.about.activity.IntegralRulaActivity;
import com.obvivio.modular.about.activity.MessageActivity;
import com.obvivio.modular.about.activity.ModifyInformation;
import com.obvivio.modular.about.activity.RecommendPolite;
import com.obvivio.modular.about.activity.StatementActivity;
import com.obvivio.modular.about.activity.UploadProduct;
import com.obvivio.view.CropImageActivity;
import com.obvivio.view.New_WebView;
import com.obvivio.view.WebView_Content;

import kankan.wheel.widget.WheelView1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.Store.s;

/** Upload a product, me tab, messages, feedback, profile, returns, withdrawals, about. */
public class MeTest extends AppTest {
    /**
     * Pairs of a live row and its copy at the start; JUnit makes a new instance per test, so the
     * list starts empty each time.
     */
    private final List<JsonObject[]> saved = new ArrayList<>();

    /** The station's row and the rewards change in these tests; they are put back afterwards. */
    @Before
    public void keepRows() {
        saved.add(new JsonObject[]{store.find("users", "id", "1"), store.find("users", "id", "1").deepCopy()});
        // Only rows present now are covered; rows a test appends, such as uploads or returns, stay
        // in the store.
        for (JsonElement e : store.table("rewards")) saved.add(new JsonObject[]{e.getAsJsonObject(), e.getAsJsonObject().deepCopy()});
    }

    @After
    public void putRowsBack() {
        for (JsonObject[] p : saved) {
            // Restores in place, clearing the keys and copying the old ones back, so the store's
            // table keeps the same objects with their old values.
            for (String k : new ArrayList<>(p[0].keySet())) p[0].remove(k);
            for (String k : p[1].keySet()) p[0].add(k, p[1].get(k));
        }
    }

    /** Logs in as the seeded station and opens the me tab. */
    private void me() {
        login("13800000001", "123456");
        host.tap("tv_metv");
    }

    private void open(String entry, Class<? extends Activity> screen) {
        host.tap(entry);
        // Waits for a screen of the given class, or a subclass, to be current.
        host.until(5000, () -> screen.isInstance(host.current()));
    }

    /** The user picks a red picture in the album the screen opened and confirms the crop. */
    private void pickPhoto() throws Exception {
        host.tap("choose_album");
        // The last outside intent must be the album pick the screen just sent.
        Intent pick = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The file name carries the outside count, so each pick writes a new file, e.g. album3.png
        // after three outside intents.
        File file = new File(host.app().getCacheDir(), "album" + host.outside.size() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap red = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            red.eraseColor(Color.RED);
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Activity caller = host.current();
        // Answers the pick with the file; the screen is then expected to open the crop screen.
        host.answer(file);
        host.until(5000, () -> host.current() instanceof CropImageActivity);
        host.tap("btnSubmit");
        // Waits for the same activity instance that asked, not just one of its class.
        host.until(5000, () -> host.current() == caller);
    }

    /** Whether the image view shows the red picture picked (its centre, give or take the jpeg's rounding). */
    private boolean showsPicked(String idName) {
        Drawable d = ((ImageView) host.view(idName)).getDrawable();
        // A drawable that is not a bitmap gives pixel 0, which fails the red test.
        Bitmap b = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        int px = b == null ? 0 : b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // The thresholds leave room for jpeg rounding: e.g. red 0xfe, green 0x01 and blue 0x02
        // still pass.
        return Color.red(px) > 0xf0 && Color.green(px) < 0x10 && Color.blue(px) < 0x10;
    }

    private static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The whole body is read as UTF-8 text.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void meTabShowsTheProfileAndPoints_andOpensItsEntries() {
        me();
        JsonObject u = store.find("users", "id", "1");
        assertEquals("名称:" + s(u, "userName"), text("mine_tv_car"));
        assertEquals("手机号:13800000001", text("mine_tv_number"));
        assertEquals("当前积分:" + s(u, "userScore"), text("mine_tv_color"));
        open("liner_bindservialno", AddSerialNoActivity.class);
        host.back();
        open("liner_my_up", UploadProduct.class);
        host.back();
        open("liner_ll_recommend", RecommendPolite.class);
        // The recommend screen loads its count later, hence the wait.
        host.until(5000, () -> "您已推荐 2 位好友".equals(text("rp_tv_message")));
    }

    @Test
    public void uploadingAProductNeedsFourPhotos_thenTheServerKeepsIt() throws Exception {
        me();
        open("liner_my_up", UploadProduct.class);
        host.type("et_upload_shop", "江雁");
        host.type("et_upload_type", "JP60");
        host.type("et_upload_jian", "1118010-JP60");
        host.tap("line_upload");
        host.until(5000, () -> shows("卡博士"));
        host.tap("卡博士");
        host.type("et_upload_price", "1980");
        host.type("et_upload_engine", "WP10");
        host.type("et_upload_chexing", "重卡");
        host.type("et_upload_mali", "336");
        // The first upload, with no photos yet, is refused by a dialog.
        host.tap("tv_upload");
        assertTrue(shows("照片不足四张！"));
        host.tap("确定");
        GridView grid = (GridView) host.view("uploadGrid");
        for (int i = 0; i < 4; i++) {
            // The last cell is the add button.
            grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
            host.settle(300);
            // settle gives the add cell time to bring up the chooser before pickPhoto taps it.
            pickPhoto();
        }
        // The new upload is the row appended at index before.
        int before = store.table("uploadGoods").size();
        host.tap("tv_upload");
        host.until(10000, () -> shows("上传成功"));
        JsonObject g = store.table("uploadGoods").get(before).getAsJsonObject();
        assertEquals("卡博士", s(g, "goodsCat"));
        // pics holds the photo names joined by |, escaped because split takes a regular
        // expression.
        assertEquals(4, s(g, "pics").split("\\|").length);
        host.tap("确定");
        assertFalse(host.current() instanceof UploadProduct);
    }

    @Test
    public void messagesShowThePersonalPageAndThePlatformList_aMessageOpensItsPage() throws Exception {
        me();
        open("liner_my_message", MessageActivity.class);
        WebView personal = (WebView) host.view("message_webview");
        String url = shadowOf(personal).getLastLoadedUrl();
        assertEquals("http://www.shop.example/index.php/home/app/getmessage/id/1/msgtype/1", url);
        String page = get(url);
        // The personal page must hold the two message titles but not the training notice.
        assertTrue(page.contains("订单已发货") && page.contains("积分到账") && !page.contains("培训通知"));
        host.tap("tv_platform");
        host.until(5000, () -> shows("春节物流安排通知"));
        host.tap("春节物流安排通知");
        assertTrue(host.current() instanceof New_WebView);
        String detail = shadowOf((WebView) host.view("webview")).getLastLoadedUrl();
        assertTrue(get(detail).contains("春节期间"));

        host.close();
        // With url 0 the page is chosen by id; with a real url, that url is loaded as given, as
        // the last check shows.
        host.start(WebView_Content.class, new Intent().putExtra("url", "0").putExtra("id", "21").putExtra("title", "订单已发货"));
        String content = shadowOf((WebView) host.view("webview_content_web")).getLastLoadedUrl();
        assertTrue(get(content).contains("您的订单20261201080101已发货"));
        host.close();
        host.start(WebView_Content.class, new Intent().putExtra("url", detail).putExtra("title", "春节物流安排通知"));
        assertEquals(detail, shadowOf((WebView) host.view("webview_content_web")).getLastLoadedUrl());
    }

    @Test
    public void platformMessagesPageByTen_anUnknownUserIsTold() {
        me();
        open("liner_my_message", MessageActivity.class);
        host.tap("tv_platform");
        ListView list = (ListView) host.view("message_lv");
        host.until(5000, () -> list.getCount() == 10);
        AbPullToRefreshView pull = (AbPullToRefreshView) host.view("message_pingtai_mpull");
        pull.footerLoading();
        // Pages of ten: the first load gives 10 rows and the next footer load adds the last 2.
        host.until(5000, () -> list.getCount() == 12);
        pull.footerLoading();
        host.until(5000, () -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
        // A load past the end leaves the 12 rows as they were.
        assertEquals(12, list.getCount());
        host.close();
        // An id the server does not know, written to the preferences before the screen starts.
        MyApplication.editor.putString("userid", "999").commit();
        host.start(MessageActivity.class, null);
        host.tap("tv_platform");
        host.until(5000, () -> "没有用户".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void sentFeedbackShowsInTheRecords_emptyFeedbackIsRefused() {
        me();
        open("liner_my_aboutus", AboutusActivity.class);
        open("liner_my_fankui", FeedBackActivity.class);
        host.until(5000, () -> shows("如何绑定VDI检测仪？"));
        host.tap("tv_feedback");
        host.tap("help_feedback_bt");
        assertTrue(shows("内容不能为空"));
        host.tap("确定");
        host.type("help_feedback_et", "希望支持批量打印单据");
        host.tap("help_feedback_bt");
        host.until(5000, () -> shows("提交成功，感谢您的反馈"));
        host.tap("确定");
        assertTrue(host.current() instanceof AboutusActivity);
        open("liner_my_fankui", FeedBackActivity.class);
        host.tap("tv_feedback_record");
        // The record must show the text just sent.
        host.until(5000, () -> shows("意见:  希望支持批量打印单据"));
        assertTrue(shows("回复:  感谢建议，下个版本上线。"));
        host.close();
        MyApplication.editor.putString("userid", "999").commit();
        host.start(FeedBackActivity.class, null);
        host.tap("tv_feedback");
        host.type("help_feedback_et", "x");
        host.tap("help_feedback_bt");
        // For an unknown user the test only needs the submit dialog to close.
        host.until(5000, () -> host.dialog() == null);
    }

    @Test
    public void editedProfileIsSavedAndShowsAgain_anEmptyNicknameIsRefused() throws Exception {
        me();
        open("mine_rl_information", ModifyInformation.class);
        // An address never set must not show as the text null.
        assertFalse(text("tv_my_address").contains("null"));
        host.type("et_my_name", "");
        host.tap("tv_my_comit");
        assertTrue(shows("昵称不能为空"));
        host.tap("确定");
        assertNull(host.dialog());

        host.type("et_my_name", "城东汽修");
        host.tap("et_my_sex");
        host.tap("女");
        // Opens the area picker; the wheels are then set to province index 5 and district index 2,
        // which the assertions below expect to give 330106 and 浙江省杭州市西湖区.
        host.tap("tv_my_address");
        ((WheelView1) host.view("id_province")).setCurrentItem(5);
        ((WheelView1) host.view("id_district")).setCurrentItem(2);
        host.tap("btn_enter");
        host.type("et_my_xiangaddress", "文三路1号");
        host.tap("headImage");
        pickPhoto();
        host.tap("tv_my_comit");
        host.until(5000, () -> shows("修改成功"));
        host.tap("确定");
        JsonObject u = store.find("users", "id", "1");
        assertEquals("城东汽修", s(u, "userName"));
        assertEquals("330106", s(u, "areaId3"));
        // Photos are saved under a name starting with photo/u1_, followed by whatever the server
        // adds.
        assertTrue(s(u, "userPhoto").startsWith("photo/u1_"));
        assertEquals("名称:城东汽修", text("mine_tv_car"));

        open("mine_rl_information", ModifyInformation.class);
        assertEquals("城东汽修", text("et_my_name"));
        assertEquals("女", text("et_my_sex"));
        assertEquals("浙江省杭州市西湖区", text("tv_my_address"));
        assertEquals("文三路1号", text("et_my_xiangaddress"));
        host.until(5000, () -> showsPicked("headImage"));
        host.tap("tv_my_address");
        // Opens the area picker and cancels it before saving again.
        host.tap("btn_cancel");
        host.tap("tv_my_comit");
        host.until(5000, () -> shows("修改成功"));
        assertEquals("a cancelled area picker keeps the area", "330106", s(store.find("users", "id", "1"), "areaId3"));
    }

    @Test
    public void aReturnRequestIsStored_missingFieldsAndUnknownOrdersAreNot() {
        me();
        open("liner_my_refond", ReturnGoodsActivity.class);
        int before = store.table("returns").size();
        host.type("et_businesstel", "13800000001");
        host.tap("btn_confirm_return");
        // With only the phone filled, the order number is the first field asked for.
        assertEquals("请输入订单号", ShadowToast.getTextOfLatestToast());
        host.type("et_indentnum", "20261201080101");
        // The trailing point is kept out of the stored amount, which is checked as 268 below.
        host.type("et_buyprice", "268.");
        host.type("et_usertel", "13800000003");
        host.type("et_tips", "规格不符");
        host.type("et_count", "1");
        // The choice made here is stored as type 150602.
        host.tap("confirm_order_out");
        host.tap("btn_confirm_return");
        // The screen closes after a stored request.
        host.until(5000, () -> !(host.current() instanceof ReturnGoodsActivity));
        assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
        JsonObject r = store.table("returns").get(before).getAsJsonObject();
        assertEquals("150602", s(r, "type"));
        assertEquals("268", s(r, "rpAmount"));

        open("liner_my_refond", ReturnGoodsActivity.class);
        for (String[] f : new String[][]{{"et_businesstel", "13800000001"}, {"et_indentnum", "NO-SUCH-ORDER"}, {"et_buyprice", "10"},
                {"et_usertel", "13800000003"}, {"et_tips", "x"}, {"et_count", "1"}}) {
            host.type(f[0], f[1]);
        }
        host.tap("btn_confirm_return");
        // An unknown order is reported by toast and the screen stays open.
        host.until(5000, () -> "订单不存在！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(host.current() instanceof ReturnGoodsActivity);
        // Only the first request was stored.
        assertEquals(before + 1, store.table("returns").size());
    }

    @Test
    public void rewardsAreWithdrawnOnce() {
        me();
        open("liner_dashang", TixianActivity.class);
        // The balance shows 26.60 for the seeded rewards; one tap withdraws all of it.
        host.until(5000, () -> "26.60".equals(text("tv_jine")));
        host.tap("liner_ll_tixian");
        host.until(5000, () -> "暂无金额".equals(text("tv_jine")));
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        host.tap("liner_ll_tixian");
        // A second tap, with nothing left, is refused by toast.
        host.until(5000, () -> "暂无可提现金额".equals(ShadowToast.getTextOfLatestToast()));
        host.back();
        open("liner_dashang", TixianActivity.class);
        // settle lets the reopened screen load, so the empty balance is checked after the server
        // answered.
        host.settle(1000);
        assertEquals("暂无金额", text("tv_jine"));
    }

    @Test
    public void aboutUsCallsSupportAndShowsTheStatementRulesAndVersion() {
        me();
        open("liner_my_aboutus", AboutusActivity.class);
        host.tap("liner_help");
        assertTrue(shows("是否拨打客服电话:4000-000-000"));
        host.tap("确定");
        Intent call = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Confirming the dialog sends a call intent for the number it showed.
        assertEquals("tel:4000-000-000", call.getData().toString());
        open("liner_my_sheng", StatementActivity.class);
        host.until(5000, () -> text("tv_mz").startsWith("本软件提供的车辆诊断"));
        host.back();
        open("liner_my_shouhou", IntegralRulaActivity.class);
        host.until(5000, () -> text("rr_tv_intergel").contains("每消费1元积1分"));
        host.back();
        open("ll_aboutus_version", VersionActivity.class);
        // The version screen shows the value stored in preferences under banben; the default only
        // matters if nothing was stored.
        assertEquals(MyApplication.shared.getString("banben", "?"), text("textView"));
    }
}
