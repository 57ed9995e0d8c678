/*
 * The device stand-in: the program's start. It starts the shop server stand-in, boots the app under
 * Robolectric (sdk 35, the project's manifest and resources, native graphics) with the manifest's
 * launcher activity, then reads commands from standard input, one a line, and prints after each
 * the current activity, its shown texts with their view ids, a shown web page's address and text, a
 * showing dialog, new toasts, the SMS the phone received and what was sent to other apps:
 *   tap ID|ID#N|ID@N|TEXT   type ID TEXT|<code>   swipe PAGER-ID   pull ID   more ID   pick [FILE]
 *   back   wait MS   open URI   start ACTIVITY [KEY=TEXT|KEY:int=N ...]   wx show|get [TEXT]
 *   scan TEXT   push TEXT   crash TEXT   shot FILE.png   quit
 */
package device;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;


@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Device {

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Device.class);
        r.getFailures().forEach(f -> System.out.println("device stopped: " + f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    private final Host host = new Host();
    private int toastsSeen;
    private int outsideSeen;
    private int smsSeen;
    private String smsCode = "";
    private shopserver.ShopServer server;
    private final java.util.Map<android.webkit.WebView, String> pages = new java.util.WeakHashMap<>();

    @Test
    public void run() throws Exception {
        server = shopserver.ShopServer.start();
        Intent launch = host.app().getPackageManager().getLaunchIntentForPackage(host.app().getPackageName());
        host.start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        print();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            String[] w = line.split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            try {
                switch (w[0]) {
                    case "quit":
                        return;
                    case "tap":
                        host.tap(arg);
                        break;
                    case "type":
                        String[] t = arg.split("\\s+", 2);
                        host.type(t[0], t.length < 2 ? "" : t[1].equals("<code>") ? smsCode : t[1]);
                        break;
                    case "swipe":
                        host.swipe(arg);
                        break;
                    case "pull":
                    case "more":
                        host.pull(arg, w[0].equals("more"));
                        break;
                    case "pick":
                        host.answer(arg.isEmpty() ? picture() : new java.io.File(arg));
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        host.settle(Long.parseLong(arg));
                        break;
                    case "open":
                        host.open(arg);
                        break;
                    case "start":
                        String[] a = arg.split("\\s+");
                        host.launch(a[0], java.util.Arrays.copyOfRange(a, 1, a.length));
                        break;
                    case "wx":
                        String[] x = arg.split("\\s+", 2);
                        String entry = host.app().getPackageName() + ".wxapi.WXEntryActivity";
                        if (x.length > 1) host.launch(entry, "wx_request=" + x[0], "wx_ext_info=" + x[1]);
                        else host.launch(entry, "wx_request=" + x[0]);
                        break;
                    case "crash":
                        crash(arg);
                        break;
                    case "scan":
                        cn.bingoogolapple.qrcode.core.QRCodeView.deliverScan(arg);
                        host.settle(500);
                        break;
                    case "push":
                        com.igexin.sdk.PushManager.getInstance().deliverTransmitMessage(host.app(), arg);
                        host.settle(500);
                        break;
                    case "shot":
                        shot(arg);
                        break;
                    default:
                        System.out.println("unknown command: " + w[0]);
                }
            } catch (RuntimeException | java.io.IOException | InterruptedException e) {
                System.out.println("error: " + e);
            }
            print();
        }
    }

    private void print() {
        Activity a = host.current();
        System.out.println("activity: " + (a == null ? "(none)" : a.getClass().getName()));
        if (a != null) texts(a.getWindow().getDecorView(), "  ");
        if (host.popup() != null) {
            System.out.println("popup:");
            texts(host.popup().getContentView(), "  ");
        }
        if (host.dialog() != null) {
            System.out.println("dialog:");
            texts(host.dialog().getWindow().getDecorView(), "  ");
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
        com.google.gson.JsonArray sms = server.store.table("sms");
        for (; smsSeen < sms.size(); smsSeen++) {
            com.google.gson.JsonObject m = sms.get(smsSeen).getAsJsonObject();
            String text = m.get("content").getAsString();
            java.util.regex.Matcher code = java.util.regex.Pattern.compile("\\d{4,8}").matcher(text);
            if (code.find()) smsCode = code.group();
            System.out.println("sms to " + m.get("mobile").getAsString() + ": " + text);
        }
        for (; outsideSeen < host.outside.size(); outsideSeen++) {
            Intent i = host.outside.get(outsideSeen);
            System.out.println("to another app: " + i.getAction() + " " + (i.getData() == null ? "" : i.getData()));
        }
        System.out.flush();
    }

    private void texts(View v, String indent) {
        if (!v.isShown()) return;
        String id = v.getId() > 0 ? idName(v.getId()) : "-";
        if (v instanceof android.webkit.WebView) {
            page((android.webkit.WebView) v, id, indent);
        } else if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println(indent + "[" + id + "] " + ((TextView) v).getText());
        } else if (v instanceof TextView && ((TextView) v).getHint() != null) {
            System.out.println(indent + "[" + id + "] (" + ((TextView) v).getHint() + ")");
        } else if (v instanceof ImageView && v.getContentDescription() != null) {
            System.out.println(indent + "[" + id + "] <" + v.getContentDescription() + ">");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), indent);
        }
    }

    /** A shown web view: the address it loaded and that page's text and pictures, as the phone would show it, read again after a reload. */
    private void page(android.webkit.WebView w, String id, String indent) {
        String url = org.robolectric.Shadows.shadowOf(w).getLastLoadedUrl();
        if (url == null) return;
        System.out.println(indent + "[" + id + "] web page " + url);
        String text = pages.get(w), key = url + " " + org.robolectric.Shadows.shadowOf(w).getReloadInvocations();
        if (text == null || !text.startsWith(key + "\n")) {
            try (java.io.InputStream in = new java.net.URL(url).openStream()) {
                String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                text = key + "\n" + html.replaceAll("(?is)<(script|style)\\b.*?</\\1>", "").replaceAll("(?i)<img\\b[^>]*?src=\"([^\"]*)\"[^>]*>", "\n&lt;picture $1&gt;\n").replaceAll("<[^>]*>", "\n")
                        .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
            } catch (java.io.IOException e) {
                text = key + "\n(page not loaded: " + e + ")";
            }
            pages.put(w, text);
        }
        for (String l : text.substring(key.length() + 1).split("\n")) {
            if (!l.isBlank()) System.out.println(indent + "  " + l.trim());
        }
    }

    private String idName(int id) {
        try {
            return host.app().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return "#" + Integer.toHexString(id);
        }
    }

    /** A fault in the app's process: an uncaught exception on a worker thread; prints the newest crash log. */
    private void crash(String text) throws InterruptedException, java.io.IOException {
        Thread t = new Thread(() -> {
            throw new IllegalStateException(text);
        }, "device-crash");
        t.start();
        t.join();
        java.io.File dir = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "CXTX/log");
        java.io.File[] logs = dir.listFiles();
        if (logs == null || logs.length == 0) {
            System.out.println("crash log: none in " + dir);
            return;
        }
        java.util.Arrays.sort(logs, java.util.Comparator.comparingLong(java.io.File::lastModified));
        java.io.File last = logs[logs.length - 1];
        System.out.println("crash log: " + last.getName());
        for (String l : java.nio.file.Files.readAllLines(last.toPath())) System.out.println("  " + l);
    }

    /** A photo the gallery or camera gives when no file is named: a plain picture. */
    private java.io.File picture() throws java.io.IOException {
        java.io.File f = java.io.File.createTempFile("photo", ".png");
        f.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    private void shot(String file) throws Exception {
        View root = host.dialog() != null ? host.dialog().getWindow().getDecorView() : host.current().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("shot: " + file);
    }
}
