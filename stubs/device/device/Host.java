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

    /** Starts an activity as the launcher or a direct start does; the user has granted the permissions the manifest asks for, the memory card is in. */
    public Activity start(Class<? extends Activity> cls, Intent intent) {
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

    /** Another app starts one of this app's activities by name, with text extras ("key=value"). */
    public Activity launch(String className, String... extras) {
        Intent i = new Intent().setClassName(app(), className);
        for (String e : extras) i.putExtra(e.substring(0, e.indexOf('=')), e.substring(e.indexOf('=') + 1));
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

    /** The dialog on top: the last shown that still shows, if any. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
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

    /** The view with this id name, in the top window that has one. */
    public View view(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        for (View w : windows()) {
            View v = id == 0 ? null : w.findViewById(id);
            if (v != null) return v;
        }
        return null;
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

    /** Taps a view found by id name or by text: the tap reaches the nearest enclosing view that handles it, a list row as the list's item. */
    public void tap(String idOrText) {
        View v = view(idOrText);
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
            java.nio.file.Files.copy(picture.toPath(), new java.io.File(out.getPath()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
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
        if (v instanceof com.ab.view.pullview.AbPullToRefreshView) {
            com.ab.view.pullview.AbPullToRefreshView p = (com.ab.view.pullview.AbPullToRefreshView) v;
            if (more) p.footerLoading(); else p.headerRefreshing();
        } else {
            com.handmark.pulltorefresh.library.PullToRefreshBase<?> p = (com.handmark.pulltorefresh.library.PullToRefreshBase<?>) v;
            com.handmark.pulltorefresh.library.PullToRefreshBase.Mode mode = p.getMode();
            p.setMode(more ? com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END
                    : com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
            p.setRefreshing(false);
            p.setMode(mode);
        }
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
