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
    /** Intents the app sent to other apps (dialer, share sheet, maps...): action and data. */
    public final List<Intent> outside = new ArrayList<>();

    public Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts an activity as the launcher or a direct start does; the user has granted the permissions the manifest asks for. */
    public Activity start(Class<? extends Activity> cls, Intent intent) {
        try {
            String[] asked = app().getPackageManager().getPackageInfo(app().getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
            shadowOf(app()).grantPermissions(asked);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        Intent i = intent == null ? new Intent(app(), cls) : intent.setClass(app(), cls);
        launch(i, null, false);
        settle(300);
        return current();
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** Ends every activity on the stack, as the host does when the app's task goes away. */
    public void close() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.remove(i);
            if (i == stack.size()) e.controller.pause();
            e.controller.stop().destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The view with this id name, on the showing dialog first, then the current activity. */
    public View view(String idName) {
        int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
        View v = null;
        if (id != 0 && dialog() != null) v = dialog().findViewById(id);
        if (v == null && id != 0 && current() != null) v = current().findViewById(id);
        return v;
    }

    /** The shown view whose text is this, on the showing dialog first, then the current activity. */
    public TextView text(String text) {
        TextView t = dialog() == null ? null : find(dialog().getWindow().getDecorView(), text);
        return t != null || current() == null ? t : find(current().getWindow().getDecorView(), text);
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
