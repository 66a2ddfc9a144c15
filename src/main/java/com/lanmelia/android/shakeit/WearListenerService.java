/*
 * Wakes the watch and opens the game activity when a score message arrives on the "service" path
 * from the connected node. onMessageReceived decodes the payload with Message.fromBytes and acts
 * only on a ScoreMessage; other paths and message types are ignored. If the screen is off, it
 * takes a wake lock that turns the screen on and posts a delayed runnable one second later, and
 * releaseWakeLock drops whatever lock is held.
 */
package com.lanmelia.android.shakeit;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.PowerManager;

import com.lanmelia.android.shakeit.wear.Message;
import com.lanmelia.android.shakeit.wear.ScoreMessage;
import com.lanmelia.android.util.TaggedLogger;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class WearListenerService extends WearableListenerService {

    private static TaggedLogger logger = new TaggedLogger(
            WearListenerService.class.getSimpleName());
    private PowerManager.WakeLock wakeLock;
    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        // The Handler binds to the looper of the thread running onCreate, and it must exist before
        // any message arrives because onMessageReceived posts the delayed runnable through it.
        handler = new Handler();
    }

    @Override
    public final void onMessageReceived(MessageEvent event) {
        super.onMessageReceived(event);
        if ("service".equals(event.getPath())) {
            Message message = Message.fromBytes(event.getData());
            if (message instanceof ScoreMessage) {
                logger.flush();
                PowerManager pm = (PowerManager) getApplicationContext()
                        .getSystemService(Context.POWER_SERVICE);
                // The lock is taken only while the screen is off, so with the screen already on no
                // lock is held and no runnable is posted.
                if (!pm.isScreenOn()) {
                    wakeLock = pm
                            .newWakeLock(
                                    PowerManager.ACQUIRE_CAUSES_WAKEUP
                                            | PowerManager.FULL_WAKE_LOCK
                                            | PowerManager.ON_AFTER_RELEASE,
                                    "ShakeItService");
                    wakeLock.acquire();
                    handler.postDelayed(new WearWakeLockReleaseRunnable(this), 1000L);
                }
                Intent intent = new Intent(this, WearMainActivity.class);
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a service
                // rather than from another activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    final void releaseWakeLock() {
        logger.flush();
        // Nulling the field makes any later call, such as the one from onDestroy, skip the release
        // instead of releasing a second time.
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
