/*
 * Handles Wearable messages on the service path. A StopMessage brings MobileMainActivity to the
 * front, and if the screen is off it first acquires a wake lock to turn it on. The lock is
 * released by WakeLockReleaseRunnable 1000 ms later or in onDestroy, whichever comes first.
 * releaseWakeLock clears the field, so a second release does nothing.
 */
package com.lanmelia.android.shakeit;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import com.lanmelia.android.shakeit.wear.Message;
import com.lanmelia.android.shakeit.wear.StopMessage;
import com.lanmelia.android.util.TaggedLogger;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class MobileListenerService extends WearableListenerService {
    private static TaggedLogger logger = new TaggedLogger(MobileListenerService.class.getSimpleName());
    private Handler handler;
    private WakeLock wakeLock;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created in onCreate, so the delayed release runs on the service's main thread.
        handler = new Handler();
    }

    @Override
    public final void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        // Messages on any other path are ignored.
        if ("service".equals(messageEvent.getPath())) {
            Message message = Message.fromBytes(messageEvent.getData());

            if (message instanceof StopMessage) {
                logger.flush();

                PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
                // The wake lock is taken only when the screen is off.
                if (!pm.isScreenOn()) {
                    // ACQUIRE_CAUSES_WAKEUP turns the screen on, FULL_WAKE_LOCK keeps it bright,
                    // and ON_AFTER_RELEASE keeps it on a little after release.
                    wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "ShakeItService");
                    wakeLock.acquire();
                    handler.postDelayed(new WakeLockReleaseRunnable(this), 1000);
                }

                Intent intent = new Intent(this, MobileMainActivity.class);
                // A service is not an activity, so starting one from here needs NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }

    }

    final void releaseWakeLock() {
        logger.flush();
        // The null check makes repeated releases harmless.
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
    }
}
