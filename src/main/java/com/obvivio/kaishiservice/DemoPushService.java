package com.obvivio.kaishiservice;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push client runs in (handed to PushManager.initialize). Messages and the client
 * id reach the app through DemoIntentService; this service only has to stay alive.
 */
public class DemoPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
