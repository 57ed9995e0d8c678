/*
 * Stand-in for the phone that hosts the app (part of the device stand-in): under Robolectric it
 * launches each activity the app starts, pauses the one below, finishes what the app finishes,
 * hands results back to the activity that asked for them, and runs the main looper together with
 * the real time that network threads need. Nothing more than a host's part.
 */
package device;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class Host {

    /** An activity on the stack, with who started it for which result. */
    private static final class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final Intent intent;
        final boolean forResult;

        Entry(ActivityController<? extends Activity> controller, Entry caller, Intent intent, boolean forResult) {
            this.controller = controller;
            this.caller = caller;
            this.intent = intent;
            this.forResult = forResult;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    /** Every activity class launched, in order. */
    public final List<Class<? extends Activity>> started = new ArrayList<>();
    /** Intents the app sent to other apps (dialer, share sheet, gallery, camera...): action and data. */
    public final List<Intent> outside = new ArrayList<>();
    /** The last request to another app that waits for an answer, and who asked. */
    private Intent asked;
    private Entry asker;

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an activity as the launcher or a direct start does; the user has granted the permissions the manifest asks for, the memory card is in, the media provider runs. */
    public Activity start(Class<? extends Activity> cls, Intent intent) {
        Robolectric.setupContentProvider(Media.class, "media");
        try {
            String[] permissions = app().getPackageManager().getPackageInfo(app().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app()).grantPermissions(permissions);
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Intent i = intent == null ? new Intent(app(), cls) : intent.setClass(app(), cls);
        launch(i, null, false);
        settle(300);
        return current();
    }

    /** Another app opens a link: the activity whose intent filter takes it starts on top. */
    public Activity open(String uri) {
        Intent i = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri));
        android.content.pm.ResolveInfo r = app().getPackageManager().resolveActivity(i, 0);
        if (r == null) throw new IllegalArgumentException("no activity takes " + uri);
        launch(i.setClassName(app(), r.activityInfo.name), stack.isEmpty() ? null : stack.get(stack.size() - 1), false);
        settle(300);
        return current();
    }

    /** Starts a declared activity by its class name, or the end of it, with extras "key=text" or "key:int=number" (as `am start` does). */
    public Activity launch(String className, String... extras) {
        try {
            for (android.content.pm.ActivityInfo a : app().getPackageManager().getPackageInfo(app().getPackageName(), android.content.pm.PackageManager.GET_ACTIVITIES).activities) {
                if (a.name.equals(className) || a.name.endsWith("." + className)) className = a.name;
            }
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Intent i = new Intent().setClassName(app(), className);
        for (String e : extras) {
            String key = e.substring(0, e.indexOf('=')), value = e.substring(e.indexOf('=') + 1);
            if (key.endsWith(":int")) i.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else i.putExtra(key, value);
        }
        launch(i, stack.isEmpty() ? null : stack.get(stack.size() - 1), false);
        settle(300);
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Lets replies on their way land, then ends every activity on the stack, as the host does when the app's task goes away. */
    public void close() {
        settle(300);
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.remove(i);
            if (i == stack.size()) e.controller.pause();
            e.controller.stop().destroy();
        }
    }

    /** The dialog on top: the last shown that still shows, over the current activity, if any. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context c = shown.get(i).getContext();
            while (!(c instanceof Activity) && c instanceof android.content.ContextWrapper) c = ((android.content.ContextWrapper) c).getBaseContext();
            if (shown.get(i).isShowing() && (!(c instanceof Activity) || c == current())) return shown.get(i);
        }
        return null;
    }

    private void launch(Intent intent, Entry caller, boolean forResult) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (caller != null) caller.controller.pause();
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
            stack.add(new Entry(c, caller, intent, forResult));
            started.add(cls);
            c.setup();
            if (caller != null && !caller.controller.get().isFinishing()) caller.controller.stop();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes in what the app started and finished since the last call. */
    public void sync() {
        for (boolean changed = true; changed; ) {
            changed = false;
            Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                changed = true;
                boolean forResult = false;
                if (top != null) {
                    ShadowActivity.IntentForResult r = shadowOf(top.controller.get()).peekNextStartedActivityForResult();
                    if (r != null && r.intent.filterEquals(next)) {
                        shadowOf(top.controller.get()).getNextStartedActivityForResult();
                        forResult = true;
                    }
                }
                if (next.getComponent() == null || !next.getComponent().getPackageName().equals(app().getPackageName())) {
                    outside.add(next);
                    if (forResult) {
                        asked = next;
                        asker = top;
                    }
                } else {
                    launch(next, top, forResult);
                }
                continue;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                Entry e = stack.get(i);
                if (e.controller.get().isFinishing()) {
                    changed = true;
                    finish(e, i == stack.size() - 1);
                    break;
                }
            }
        }
    }

    private void finish(Entry e, boolean wasTop) {
        Activity a = e.controller.get();
        stack.remove(e);
        if (wasTop) e.controller.pause();
        e.controller.stop().destroy();
        if (e.forResult && e.caller != null && stack.contains(e.caller)) {
            ShadowActivity s = shadowOf(a);
            shadowOf(e.caller.controller.get()).receiveResult(e.intent, s.getResultCode(), s.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            Entry top = stack.get(stack.size() - 1);
            if (!top.controller.get().isFinishing()) top.controller.restart().resume();
        }
    }

    /** Runs the main looper and real time together for about ms milliseconds, taking in starts and finishes. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sync();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
        sync();
    }

    /** Settles until the condition holds (or fails after ms milliseconds). */
    public void until(long ms, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in " + ms + " ms");
            settle(50);
        }
    }

    /** The showing popup window, if any. */
    public android.widget.PopupWindow popup() {
        android.widget.PopupWindow p = shadowOf(app()).getLatestPopupWindow();
        return p != null && p.isShowing() ? p : null;
    }

    /** The windows the user sees, the top one first: a dialog, a popup window, the current activity. */
    public List<View> windows() {
        List<View> w = new ArrayList<>();
        if (dialog() != null) w.add(dialog().getWindow().getDecorView());
        if (popup() != null) w.add(popup().getContentView());
        if (current() != null) w.add(current().getWindow().getDecorView());
        return w;
    }

    /** The view with this id name ("ID#N": the N-th shown one, pages beside the screen left out), in the top window that has one. */
    public View view(String idName) {
        int n = idName.matches(".+#\\d+") ? Integer.parseInt(idName.substring(idName.lastIndexOf('#') + 1)) : 0;
        if (n > 0) idName = idName.substring(0, idName.lastIndexOf('#'));
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        for (View w : windows()) {
            List<View> shown = new ArrayList<>();
            if (n > 0) shown(w, id, shown);
            View v = id == 0 ? null : n == 0 ? w.findViewById(id) : shown.size() >= n ? shown.get(n - 1) : null;
            if (v != null) return v;
        }
        return null;
    }

    private static void shown(View v, int id, List<View> found) {
        if (!v.isShown()) return;
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        if (v.getId() == id && at[0] < v.getRootView().getWidth() && at[0] + v.getWidth() > 0) found.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shown(((ViewGroup) v).getChildAt(i), id, found);
        }
    }

    /** The shown view whose text is this, in the top window that shows one. */
    public TextView text(String text) {
        for (View w : windows()) {
            TextView t = find(w, text);
            if (t != null) return t;
        }
        return null;
    }

    private static TextView find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps a view found by id name or by text: the tap reaches the nearest enclosing view that handles it, a list row as the list's item; "ID@N" taps item N of that list or grid. */
    public void tap(String idOrText) {
        View v = idOrText.matches(".+@\\d+") ? view(idOrText.substring(0, idOrText.lastIndexOf('@'))) : null;
        AdapterView<?> items = v == null ? null : adapterView(v);
        if (items != null) {
            int pos = Integer.parseInt(idOrText.substring(idOrText.lastIndexOf('@') + 1)) - 1
                    + (items instanceof android.widget.ListView ? ((android.widget.ListView) items).getHeaderViewsCount() : 0);
            items.setSelection(pos);
            settle(50);
            items.performItemClick(items.getChildAt(pos - items.getFirstVisiblePosition()), pos, items.getItemIdAtPosition(pos));
            settle(300);
            return;
        }
        v = view(idOrText);
        if (v == null) v = text(idOrText);
        if (v == null) throw new IllegalArgumentException("nothing shows " + idOrText);
        View target = v;
        while (!target.hasOnClickListeners() && target.getParent() instanceof View) {
            View parent = (View) target.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int pos = list.getPositionForView(target);
                list.performItemClick(target, pos, list.getItemIdAtPosition(pos));
                settle(300);
                return;
            }
            target = parent;
        }
        (target.hasOnClickListeners() ? target : v).performClick();
        settle(300);
    }

    private static AdapterView<?> adapterView(View v) {
        if (v instanceof AdapterView) return (AdapterView<?>) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AdapterView<?> a = adapterView(((ViewGroup) v).getChildAt(i));
            if (a != null) return a;
        }
        return null;
    }

    /** A swipe to the next page of the pager with this id name. */
    public void swipe(String idName) {
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) view(idName);
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        settle(300);
    }

    /** The gallery or camera the app asked answers with this picture (written where a camera is told to). */
    public void answer(java.io.File picture) throws java.io.IOException {
        if (asked == null || !stack.contains(asker)) throw new IllegalStateException("no app waits for a picture");
        Intent data = new Intent();
        android.net.Uri out = asked.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        if (out != null) {
            java.nio.file.Files.copy(picture.toPath(), Media.file(out).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        } else {
            data.setData(android.net.Uri.fromFile(picture));
        }
        Intent request = asked;
        asked = null;
        shadowOf(asker.controller.get()).receiveResult(request, Activity.RESULT_OK, out != null ? null : data);
        settle(300);
    }

    /** A pull down (refresh) or, with more, a pull up (load more) on the pull-to-refresh view with this id name. */
    public void pull(String idName, boolean more) {
        View v = view(idName);
        // a finger on the list, at its end for more, drawn the list's height in small steps and released
        AdapterView<?> list = adapterView(v);
        if (more && list != null && list.getCount() > 0) {
            list.setSelection(list.getCount() - 1);
            settle(50);
        }
        float x = v.getWidth() / 2f, from = more ? v.getHeight() - 1 : 1, by = (more ? -1 : 1) * Math.max(v.getHeight(), 400);
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE, x, from + by * i / 10, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 150, android.view.MotionEvent.ACTION_UP, x, from + by, 0));
        settle(300);
    }

    /** Types text into the view with this id name. */
    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
        settle(50);
    }

    /** The back key, to the showing dialog or the current activity. */
    public void back() {
        android.view.KeyEvent down = new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK);
        android.view.KeyEvent up = new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK);
        if (dialog() != null) {
            dialog().dispatchKeyEvent(down);
            dialog().dispatchKeyEvent(up);
        } else if (current() != null) {
            current().dispatchKeyEvent(down);
            current().dispatchKeyEvent(up);
        }
        settle(300);
    }
}
