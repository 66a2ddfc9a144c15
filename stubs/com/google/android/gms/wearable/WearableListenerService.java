/*
 * Stand-in for Google Play services (not served here): the service that a device's Play services
 * bind to deliver messages. Here the Wearable stand-in binds each one that the app's manifest
 * declares with the BIND_LISTENER action, and MessageApi hands it every message sent to a device.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class WearableListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }

    /** Play services' part: the application as its base context, then onCreate. */
    final void bind(Context application) {
        attachBaseContext(application);
        onCreate();
    }
}
