/*
 * Exercises the car-school section: the help, video, knowledge and troubleshooting pages; a reply
 * with a cropped camera photo; publishing a post; refused replies and posts; and paging through
 * one's own posts. Small helpers log in and open the section, poll for text, read the newest
 * interaction post's title, check the soft keyboard, and find stored replies by their content. The
 * checks combine what is on screen, rows in the store's school and schoolReplies tables, and the
 * intents the host records as leaving the app.
 */
package com.obvivio.modular.homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.obvivio.AppTest;
import com.obvivio.app.MyApplication;
import com.obvivio.modular.homepage.activity.CarSchool;
import com.obvivio.modular.homepage.activity.CarSchool_Fabu;
import com.obvivio.modular.homepage.activity.CarSchool_Help_Item;
import com.obvivio.modular.homepage.activity.CarSchool_HuDong;
import com.obvivio.modular.homepage.activity.CarSchool_HuDong_Item;
import com.obvivio.modular.homepage.activity.CarSchool_HuiFu;
import com.obvivio.modular.homepage.activity.CarSchool_WenZhangLieBiao;
import com.obvivio.modular.homepage.activity.CarSchool_ZhiShi_Item;
import com.obvivio.view.CropImageActivity;

import com.ab.view.pullview.AbPullToRefreshView;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Car school. */
public class CarSchoolTest extends AppTest {

    /**
     * The first three tests begin here: log in, then tap the home tile that opens the section.
     */
    private void openCarSchool() {
        login("13800000001", "123456");
        host.tap("liner_carschool");
        assertTrue(host.current() instanceof CarSchool);
    }

    private void waitFor(String text) {
        // Polls the screen for the text for up to five seconds.
        host.until(5000, () -> shows(text));
    }

    /** Opens the interaction list; returns the title of its first (newest) post. */
    private String openInteraction() {
        host.tap("互动交流");
        // The list loads asynchronously, so this polls until the first row's title view exists.
        host.until(5000, () -> host.view("carschool_hepl_tv_item_title") != null);
        return text("carschool_hepl_tv_item_title");
    }

    /** Taps the area above the text twice; the keyboard must be up after each tap. */
    private void keyboardStaysUp(String top) {
        for (int i = 0; i < 2; i++) {
            host.tap(top);
            // Reads the keyboard state from Robolectric's shadow of the input method manager after
            // each tap, so a tap that hides the keyboard fails at once.
            assertTrue("the keyboard stays up", shadowOf((InputMethodManager) host.app().getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
        }
    }

    private List<JsonObject> replies(String text) {
        // Matches the content field exactly against the given text.
        return store.rows("schoolReplies", r -> text.equals(r.get("content").getAsString()));
    }

    @Test
    public void fromHomeTheHelpVideoKnowledgeAndTroubleshootingPagesOpenAndShare() {
        openCarSchool();
        host.tap("帮助中心");
        waitFor("客户管理使用说明");
        host.tap("如何绑定智能设备");
        assertTrue(host.current() instanceof CarSchool_Help_Item);
        assertEquals("如何绑定智能设备", text("carschool_zi"));
        // Checks only the end of the web view's last URL, the page for help item 1.
        assertTrue(shadowOf((WebView) host.view("carschool_help_xingqing_web")).getLastLoadedUrl().endsWith("getknow.html?id=1"));
        host.tap("help_item_fanhui");
        host.tap("carschoolhelp_fanhui");

        host.tap("视频分享");
        waitFor("轮胎换位演示");
        host.tap("分享");
        // Sharing leaves the app through a chooser, which is the newest intent the host recorded.
        assertEquals(Intent.ACTION_CHOOSER, host.outside.get(host.outside.size() - 1).getAction());
        host.back();

        host.tap("知识站");
        waitFor("发动机");
        host.tap("发动机");
        assertTrue(host.current() instanceof CarSchool_ZhiShi_Item);
        waitFor("机油多久更换一次");
        assertTrue(shows("发动机怠速抖动的原因"));
        // The knowledge page lists only the tapped category's articles.
        assertFalse("another category's article", shows("自动变速箱换油周期"));
        host.back();
        host.tap("carschool_zc_gzpc_you");
        waitFor("故障码P0300排查步骤");
        host.tap("冷车难启动怎么办");
        assertEquals("冷车难启动怎么办", text("carschool_zi"));
    }

    @Test
    public void aReplyWithACroppedPhotoAndAPublishedPostShowAfterwards() throws Exception {
        openCarSchool();
        String title = openInteraction();
        // The post's comment count before replying, so the list can later be checked to grow by
        // exactly one.
        int comments = Integer.parseInt(text("carschool_hepl_tv_pinglu"));
        host.tap(title);
        CarSchool_HuDong_Item post = (CarSchool_HuDong_Item) host.current();
        host.tap("carshool_hudong_huifu");
        assertTrue(host.current() instanceof CarSchool_HuiFu);
        host.type("carschool_huifu_content", "检查刹车盘是否磨损");
        // A photo from the camera (the phone has a memory card), cropped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.tap("carschool_hufu_toupian");
        host.tap("拍照");
        Intent camera = host.outside.get(host.outside.size() - 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertNotEquals("the camera takes the app's address", "未找到系统相机程序", ShadowToast.getTextOfLatestToast());
        // An 80×60 JPEG written to the cache directory is returned as the camera's result, which
        // opens the crop screen.
        File shot = new File(host.app().getCacheDir(), "shot.jpg");
        try (FileOutputStream f = new FileOutputStream(shot)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, f);
        }
        host.answer(shot);
        assertTrue(host.current() instanceof CropImageActivity);
        host.tap("btnSubmit");
        assertTrue(host.current() instanceof CarSchool_HuiFu);
        host.tap("carschool_huifu_queren");
        waitFor("回复成功");
        host.tap("确定");
        // After the success dialog, the app returns to the very same post activity instance.
        assertTrue(host.current() == post);
        JsonObject reply = replies("检查刹车盘是否磨损").get(0);
        // The reply's ans field must hold the id of the school row whose title is the post's
        // title.
        assertEquals(store.find("school", "d_title", title).get("id").getAsString(), reply.get("ans").getAsString());
        assertFalse("the cropped photo was sent", reply.get("photo").getAsString().isEmpty());
        WebView page = (WebView) host.view("carschool_hudong_xingqing_web");
        assertEquals("the page reloads past its cache", 1, shadowOf(page).getReloadInvocations());
        // Fetches the page's last loaded URL and checks that the served page already contains the
        // new reply.
        try (InputStream in = new URL(shadowOf(page).getLastLoadedUrl()).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("检查刹车盘是否磨损"));
        }
        host.back();
        assertTrue(host.current() instanceof CarSchool_HuDong);
        // Polls until the row is back and its count is one higher; for example, a count of 3
        // before the reply must read "4".
        host.until(5000, () -> host.view("carschool_hepl_tv_pinglu") != null
                && text("carschool_hepl_tv_pinglu").equals(String.valueOf(comments + 1)));

        host.tap("carshool_hudongjiaoliu_huifu");
        ListView mine = (ListView) host.view("carschoo_wenzhengleibiao_lv");
        host.until(5000, () -> mine.getCount() > 0);
        // The my-posts list must leave out a post by someone else.
        assertFalse("only my posts", shows("刹车异响怎么处理"));
        host.tap("carschool_wenzhangliebiao_huifu");
        host.type("carschool_fabu_biaoti_et", "机油灯亮了");
        host.type("carschool_fabu_content", "机油压力不足时仪表会报警。");
        host.tap("carschool_fabu_queren");
        waitFor("发布成功");
        host.tap("确定");
        assertTrue(host.current() instanceof CarSchool_WenZhangLieBiao);
        waitFor("机油灯亮了");
        host.back();
        // After going back, the new post must also show on the previous screen.
        waitFor("机油灯亮了");
    }

    @Test
    public void emptyTextOrNoUserRefuseAReplyAndAPost() {
        openCarSchool();
        host.tap(openInteraction());
        host.tap("carshool_hudong_huifu");
        keyboardStaysUp("carschool_huifu_top");
        host.tap("carschool_huifu_queren");
        assertTrue(shows("请填写回复内容"));
        host.tap("确定");
        // Replaces the saved user id through the app's shared editor; the reply is then refused,
        // and no row with its content is stored.
        MyApplication.editor.putString("userid", "999").commit();
        host.type("carschool_huifu_content", "无名回复");
        host.tap("carschool_huifu_queren");
        waitFor("回复失败,没有用户名");
        assertTrue(replies("无名回复").isEmpty());
        host.tap("确定");
        assertTrue(host.current() instanceof CarSchool_HuiFu);

        // Starts the publish screen directly, with no intent.
        host.start(CarSchool_Fabu.class, null);
        keyboardStaysUp("carschool_huifu_et_top");
        host.type("carschool_fabu_biaoti_et", "只有标题");
        host.tap("carschool_fabu_queren");
        assertTrue(shows("请填写完整内容"));
        host.tap("确定");
        // Clears the saved username, so a post with both a title and content is still refused, and
        // no school row with that title is stored.
        MyApplication.editor.putString("username", "").commit();
        host.type("carschool_fabu_content", "正文");
        host.tap("carschool_fabu_queren");
        assertTrue(shows("发布失败,没有用户名"));
        assertTrue(store.rows("school", p -> "只有标题".equals(p.get("d_title").getAsString())).isEmpty());
    }

    @Test
    public void myPostsReloadFromTheFirstPageAfterPagingAndPublishing() {
        login("13800000001", "123456");
        // Adds six posts of type 4 for user 1, enough together with the stored ones for the list
        // to reach a second page of five.
        for (int i = 1; i <= 6; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("type", "4");
            p.addProperty("uid", "1");
            p.addProperty("d_title", "旧帖" + i);
            p.addProperty("d_content", "内容");
            store.insert("school", "id", p);
        }
        host.start(CarSchool_WenZhangLieBiao.class, null);
        ListView list = (ListView) host.view("carschoo_wenzhengleibiao_lv");
        host.until(5000, () -> list.getCount() == 5);
        ((AbPullToRefreshView) host.view("carschool_wenzhengleibiao_mPullRefreshView")).footerLoading();
        host.until(5000, () -> list.getCount() == 10);
        host.tap("carschool_wenzhangliebiao_huifu");
        host.type("carschool_fabu_biaoti_et", "新帖在最前");
        host.type("carschool_fabu_content", "内容");
        host.tap("carschool_fabu_queren");
        waitFor("发布成功");
        host.tap("确定");
        // A count back at 5 shows the list was reloaded from its first page rather than appended
        // to, and the new post is among those five.
        host.until(5000, () -> list.getCount() == 5);
        assertTrue(shows("新帖在最前"));
    }
}
