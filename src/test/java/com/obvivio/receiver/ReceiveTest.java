/*
 * Adds device rows straight to the store's devices table, then starts ReceiveActivity with the pin
 * and eqa extras. Each run waits for the activity's toast and for it to finish, and each row's
 * mode is checked afterwards. The checks read the same JsonObject that device returned, so they
 * rely on the server editing rows in place.
 */
package com.obvivio.receiver;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.obvivio.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The OBD mode change a push carries. */
public class ReceiveTest extends AppTest {

    /**
     * Every device starts in mode 1.
     */
    private static JsonObject device(String shebei, String pin, String online) {
        JsonObject d = new JsonObject();
        d.addProperty("shebei", shebei);
        d.addProperty("pin", pin);
        d.addProperty("online", online);
        d.addProperty("mode", "1");
        store.table("devices").add(d);
        return d;
    }

    /** Starts ReceiveActivity with the extras PushReceiver gives it and waits for its toast. */
    private void receive(String pin, String eqa, String toast) {
        // Clearing earlier toasts keeps a repeated message from satisfying the wait before this
        // run has shown it.
        ShadowToast.reset();
        host.start(ReceiveActivity.class, new Intent().putExtra("pin", pin).putExtra("eqa", eqa));
        host.until(5000, () -> toast.equals(ShadowToast.getTextOfLatestToast()));
        // current becoming null shows that the activity finished itself after its toast.
        host.until(2000, () -> host.current() == null);
    }

    @Test
    public void anAgreedModeChangeIsSentAndItsResultShown() {
        JsonObject d = device("VDI-T4301", "P4301", "1");
        // eqa carries the device and the mode separated by a bar. VDI-T4301|3 with the matching
        // pin sets mode 3.
        receive("P4301", "VDI-T4301|3", "模式修改成功");
        assertEquals("3", d.get("mode").getAsString());
    }

    @Test
    public void anUnknownModeAWrongPinOrAnOfflineDeviceChangeNothing() {
        JsonObject on = device("VDI-T4302", "P4302", "1");
        JsonObject off = device("VDI-T4303", "P4303", "0");
        // An empty eqa, a pin no device has, and an offline device (online 0) each give their own
        // error toast. All three leave both modes at 1.
        receive("P4302", "", "模式参数错误");
        receive("P9999", "VDI-T4302|2", "设备不存在或PIN码错误");
        receive("P4303", "VDI-T4303|2", "设备不在线");
        assertEquals("1", on.get("mode").getAsString());
        assertEquals("1", off.get("mode").getAsString());
    }
}
