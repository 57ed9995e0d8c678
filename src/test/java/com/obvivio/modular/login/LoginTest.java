/*
 * Drives the login screen and its register and forgotten-password flows through the inherited
 * host, which starts activities, types into and taps views by resource id name or by visible text,
 * and polls a condition up to a timeout. The shared store holds the shop server's tables. Results
 * are checked in the app's shared preferences, in on-screen dialogs and toasts, and in the store's
 * users and sms rows. fillCodeDialog needs the register or reset dialog to be open already.
 */
package com.obvivio.modular.login;

import com.google.gson.JsonObject;
import com.obvivio.AppTest;
import com.obvivio.app.MainActivity;
import com.obvivio.app.MyApplication;
import com.obvivio.modular.login.activity.LoginActivity;

import httptools.ShareUtils;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Log in, register, forgotten password. */
public class LoginTest extends AppTest {

    @Test
    public void loginStoresTheProfileAndOpensTheMainScreen() {
        // login comes from AppTest. The keys below are what the app is expected to have saved in
        // MyApplication.shared for this account, and the phone is read back through ShareUtils.
        login("13800000001", "123456");
        assertEquals("1", MyApplication.shared.getString("userid", ""));
        assertEquals("11", MyApplication.shared.getString("serviceid", ""));
        assertEquals("101", MyApplication.shared.getString("jxcid", ""));
        assertEquals("1200", MyApplication.shared.getString("userjifen", ""));
        assertEquals("13800000001", ShareUtils.isGetPhoneId(host.app()));
    }

    @Test
    public void wrongPasswordEmptyFieldsAndNoPermissionAreRefused() {
        // Each attempt needs the previous refusal dismissed with 确定 first. The order runs: empty
        // phone, empty password, wrong password, then an account without login permission.
        host.start(LoginActivity.class, new Intent().putExtra("mcid", "456"));
        host.tap("bt_login_login");
        assertTrue(shows("手机号不能为空"));
        host.tap("确定");
        host.type("et_login_phone", "13800000001");
        host.tap("bt_login_login");
        assertTrue(shows("密码不能为空"));
        host.tap("确定");
        host.type("et_login_password", "999999");
        host.tap("bt_login_login");
        // The wrong-password and no-permission answers come back from the server asynchronously.
        // They are polled for up to five seconds instead of asserted at once.
        host.until(5000, () -> shows("密码错误"));
        host.tap("确定");
        host.type("et_login_phone", "13800000003");
        host.type("et_login_password", "111111");
        host.tap("bt_login_login");
        host.until(5000, () -> shows("您没有权限登录"));
        // A refused login must leave the login screen in front.
        assertTrue(host.current() instanceof LoginActivity);
    }

    @Test
    public void rememberedPasswordFillsBothFieldsNextTime() {
        host.start(LoginActivity.class, new Intent().putExtra("mcid", "456"));
        host.type("et_login_phone", "13800000002");
        host.type("et_login_password", "654321");
        // The first tap turns remembering on. The same tap in the second round turns it off again,
        // which is why the third start finds the password field empty.
        host.tap("tv_login_jipassword");
        host.tap("bt_login_login");
        host.until(10000, () -> host.current() instanceof MainActivity);
        // Closing and starting LoginActivity again makes it read the remembered values anew
        // instead of keeping the typed text.
        host.close();
        host.start(LoginActivity.class, new Intent().putExtra("mcid", "456"));
        assertEquals("13800000002", text("et_login_phone"));
        assertEquals("654321", text("et_login_password"));
        host.tap("tv_login_jipassword");
        host.tap("bt_login_login");
        host.until(10000, () -> host.current() instanceof MainActivity);
        host.close();
        host.start(LoginActivity.class, new Intent().putExtra("mcid", "456"));
        assertEquals("unchecked: forgotten", "", text("et_login_password"));
    }

    /** The code the SMS service last sent to the phone. */
    private static String smsCode(String phone) {
        // Scans every sms row for this phone in table order and keeps the first six-digit run of
        // each, so the row stored last wins. For example, content containing 482913 gives 482913.
        // With no matching row the result stays null.
        String code = null;
        for (JsonObject sms : store.rows("sms", r -> phone.equals(r.get("mobile").getAsString()))) {
            Matcher m = Pattern.compile("\\d{6}").matcher(sms.get("content").getAsString());
            if (m.find()) code = m.group();
        }
        return code;
    }

    /**
     * Submits a code that cannot be the sent one and expects a refusal, then submits the real
     * code. The dialog must contain et_login_phone and the named code field.
     */
    private void fillCodeDialog(String phone, String codeButton, String codeField, String password, String submit) {
        host.type("et_login_phone", phone);
        host.tap(codeButton);
        // The code is read only after it has appeared in the store, because sending it is
        // asynchronous.
        host.until(5000, () -> smsCode(phone) != null);
        // Produces a code that differs from the real one: 000000, or 111111 when the server
        // happened to send 000000.
        host.type(codeField, "000000".equals(smsCode(phone)) ? "111111" : "000000");
        host.type("et_login_password", password);
        host.tap(submit);
        assertTrue("a wrong code is refused", host.dialog() != null);
        // The refusal is dismissed only when a 确定 button is showing, since it may not have one.
        if (shows("确定")) host.tap("确定");
        host.type(codeField, smsCode(phone));
        host.tap(submit);
    }

    @Test
    public void aNewRegistrationCanLogIn() {
        host.start(LoginActivity.class, new Intent().putExtra("mcid", "456"));
        host.tap("tv_login_register");
        fillCodeDialog("13900000009", "bt_register_yzm", "verification_code", "abc12345", "bt_register_login");
        // The users row appearing in the store proves the server registered the phone before the
        // toast is checked.
        host.until(5000, () -> store.find("users", "loginname", "13900000009") != null);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        host.close();
        assertTrue(login("13900000009", "abc12345") != null);
    }

    @Test
    public void aResetPasswordWorks() {
        // Seeds the account directly into the users table, so the reset starts from a known old
        // password.
        store.insert("users", "id", shopserverUser("13900000008", "oldpass1"));
        host.start(LoginActivity.class, new Intent().putExtra("mcid", "456"));
        host.tap("tv_login_password");
        fillCodeDialog("13900000008", "bt_forgetpassword_yzm", "verification_forgetpassword_code", "newpass1", "bt_forgetpassword_login");
        // Polls the stored password itself, which the store keeps as given, until the reset has
        // reached the server.
        host.until(5000, () -> "newpass1".equals(store.find("users", "loginname", "13900000008").get("password").getAsString()));
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        host.close();
        assertTrue(login("13900000008", "newpass1") != null);
    }

    /**
     * A minimal users row: the phone as both loginname and userName, the password as plain text,
     * partid 1 and userScore 0.
     */
    private static JsonObject shopserverUser(String phone, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("loginname", phone);
        u.addProperty("password", password);
        u.addProperty("userName", phone);
        u.addProperty("partid", "1");
        u.addProperty("userScore", "0");
        return u;
    }
}
