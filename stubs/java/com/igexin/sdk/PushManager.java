// Stand-in for the push service: there is no push server. initialize() gives this install a client
// id (made once, kept in the SharedPreferences file "igexin_standin"); once the app has also
// registered its GTIntentService, that service gets the client id. deliverTransmitMessage() is how
// the device stand-in pushes a message: it reaches the registered service's onReceiveMessageData.
package com.igexin.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {

    private static final String TAG = "PushStandIn";
    private static final String PREFS = "igexin_standin";
    private static final String KEY_CID = "cid";
    private static final PushManager INSTANCE = new PushManager();

    private Context appContext;
    private Class<? extends GTIntentService> intentService;
    private int messageCount;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context, Class<?> userPushService) {
        appContext = app(context);
        GTServiceManager.context = appContext;
        SharedPreferences prefs = prefs(appContext);
        if (prefs.getString(KEY_CID, null) == null) {
            prefs.edit().putString(KEY_CID, UUID.randomUUID().toString().replace("-", "")).commit();
        }
        deliverClientId();
    }

    public synchronized void registerPushIntentService(Context context,
            Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
        deliverClientId();
    }

    /** The client id, or null before the push service was ever initialised on this install. */
    public String getClientid(Context context) {
        return prefs(context).getString(KEY_CID, null);
    }

    /** Acknowledges a received message; true when it names a message of a running service. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId,
            String messageId, int actionId) {
        boolean ok = appContext != null && taskId != null && messageId != null;
        Log.d(TAG, "feedback " + actionId + " for " + taskId + "/" + messageId + ": " + ok);
        return ok;
    }

    /**
     * Delivers a pushed pass-through message with the payload (UTF-8) to the registered
     * GTIntentService on the main thread. Returns false (nothing delivered) until the push service
     * is initialised and a service registered.
     */
    public synchronized boolean deliverTransmitMessage(final Context context, String payload) {
        final Class<? extends GTIntentService> serviceClass = intentService;
        if (serviceClass == null || appContext == null) {
            return false;
        }
        messageCount++;
        final GTTransmitMessage msg = new GTTransmitMessage(null, "task-" + messageCount,
                "msg-" + messageCount, context.getPackageName(), getClientid(context),
                payload.getBytes(StandardCharsets.UTF_8));
        onMainThread(new Runnable() {
            @Override
            public void run() {
                newService(serviceClass, context).onReceiveMessageData(context, msg);
            }
        });
        return true;
    }

    private void deliverClientId() {
        final Class<? extends GTIntentService> serviceClass = intentService;
        final Context context = appContext;
        if (serviceClass == null || context == null) {
            return;
        }
        final String cid = getClientid(context);
        onMainThread(new Runnable() {
            @Override
            public void run() {
                GTIntentService service = newService(serviceClass, context);
                service.onReceiveServicePid(context, Process.myPid());
                service.onReceiveClientId(context, cid);
                service.onReceiveOnlineState(context, true);
            }
        });
    }

    private static void onMainThread(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Creates the service the way the service host does: by its no-argument constructor. */
    private static GTIntentService newService(Class<? extends GTIntentService> serviceClass,
            Context context) {
        GTIntentService service;
        try {
            service = serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + serviceClass.getName(), e);
        }
        service.attach(app(context));
        return service;
    }

    private static Context app(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
