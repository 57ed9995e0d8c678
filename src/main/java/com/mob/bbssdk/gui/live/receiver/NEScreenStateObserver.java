/*
 * Turns the three screen broadcasts into ScreenStateEnum events for a list of observers. Adding
 * and removing observers go through one method, which after each change decides whether the
 * receiver must be created or unregistered.
 */
package com.mob.bbssdk.gui.live.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its observers when the screen goes on or off and when the user unlocks it. It holds a
 * broadcast receiver only while at least one observer is registered.
 */
public class NEScreenStateObserver {

    public enum ScreenStateEnum {
        SCREEN_ON, SCREEN_OFF, USER_PRESENT
    }

    private final Context context;
    private final List<Observer<ScreenStateEnum>> observers = new ArrayList<>();
    private BroadcastReceiver receiver;

    public NEScreenStateObserver(Context context) {
        // Uses the application context when there is one. The final field keeps the same context
        // for registering and unregistering the receiver.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void observeScreenStateObserver(Observer<ScreenStateEnum> observer, boolean register) {
        if (register) {
            // Adding an observer twice is ignored and removing one that is absent changes nothing,
            // so each observer is called at most once per event.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
        if (!observers.isEmpty() && receiver == null) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    String action = intent.getAction();
                    if (Intent.ACTION_SCREEN_ON.equals(action)) {
                        notifyObservers(ScreenStateEnum.SCREEN_ON);
                    } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                        notifyObservers(ScreenStateEnum.SCREEN_OFF);
                    } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                        notifyObservers(ScreenStateEnum.USER_PRESENT);
                    }
                }
            };
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            // Screen on and off broadcasts are delivered only to receivers registered in code, as
            // this one is.
            context.registerReceiver(receiver, filter);
        } else if (observers.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void notifyObservers(ScreenStateEnum state) {
        // The loop runs over a copy, so an observer may unregister itself inside onEvent without
        // breaking the iteration.
        for (Observer<ScreenStateEnum> observer : new ArrayList<>(observers)) {
            observer.onEvent(state);
        }
    }
}
