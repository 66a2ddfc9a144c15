/*
 * Stand-in for Google Play services (not served here): the service that a device's Play services
 * bind to deliver messages. Here nothing binds it; a caller hands it a MessageEvent.
 */
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class WearableListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
