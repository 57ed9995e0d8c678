package com.mob.bbssdk.gui.live.receiver;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.obvivio.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the local phone's call state and tells its observers 0 when no call is going on and 1
 * when a call rings or is in progress. It listens to the TelephonyManager only while at least one
 * observer is registered. Register and unregister on the main thread.
 */
public class NEPhoneCallStateObserver {

    private static final String TAG = "NEPhoneCallStateObserver";
    public static final int STATE_IDLE = 0;
    public static final int STATE_IN_CALL = 1;

    private static NEPhoneCallStateObserver instance;

    private final List<Observer<Integer>> observers = new ArrayList<>();
    private PhoneStateListener listener;

    public static synchronized NEPhoneCallStateObserver getInstance() {
        if (instance == null) {
            instance = new NEPhoneCallStateObserver();
        }
        return instance;
    }

    public void observeLocalPhoneObserver(Observer<Integer> observer, boolean register) {
        if (register) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        } else {
            observers.remove(observer);
        }
        listen(!observers.isEmpty());
    }

    private int callState = STATE_IDLE;

    private void listen(boolean on) {
        Context context = MyApplication.myAppContext;
        if (context == null || on == (listener != null)) {
            return;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return;
        }
        try {
            if (on) {
                listener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String incomingNumber) {
                        // Observers hear of changes only, not of the state found when listening starts.
                        int now = state == TelephonyManager.CALL_STATE_IDLE ? STATE_IDLE : STATE_IN_CALL;
                        if (now != callState) {
                            callState = now;
                            notifyObservers(now);
                        }
                    }
                };
                tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            } else {
                tm.listen(listener, PhoneStateListener.LISTEN_NONE);
                listener = null;
            }
        } catch (SecurityException e) {
            // Without the phone-state permission calls are simply not observed.
            Log.w(TAG, "call state not observed", e);
            listener = null;
        }
    }

    private void notifyObservers(int state) {
        for (Observer<Integer> observer : new ArrayList<>(observers)) {
            observer.onEvent(state);
        }
    }
}
