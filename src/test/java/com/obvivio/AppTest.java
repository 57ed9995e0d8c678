package com.obvivio;

import android.content.Intent;
import android.widget.TextView;

import com.obvivio.app.MainActivity;
import com.obvivio.modular.login.activity.LoginActivity;

import device.Host;
import shopserver.ShopServer;
import shopserver.Store;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The base of the app's tests: the shop server stand-in runs, and a host starts the app's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static Store store;
    protected final Host host = new Host();

    /** Started (once) inside a test, where the app's TLS providers are in place as on the phone. */
    @Before
    public void startServer() throws Exception {
        store = ShopServer.start().store;
    }

    @After
    public void closeHost() {
        host.close();
    }

    /** Logs in on the login screen as a user does, and waits for the main screen. */
    protected MainActivity login(String phone, String password) {
        host.start(LoginActivity.class, new Intent().putExtra("mcid", "456"));
        host.type("et_login_phone", phone);
        host.type("et_login_password", password);
        host.tap("bt_login_login");
        host.until(10000, () -> host.current() instanceof MainActivity);
        return (MainActivity) host.current();
    }

    /** The text of the view with this id name, on the showing dialog or the current screen. */
    protected String text(String idName) {
        return ((TextView) host.view(idName)).getText().toString();
    }

    /** Whether the showing dialog or screen shows this text. */
    protected boolean shows(String text) {
        return host.text(text) != null;
    }
}
