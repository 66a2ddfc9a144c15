/*
 * Runs a loop that wakes every 500 ms while running is set. Unless paused, each pass posts to the
 * handler whether activity was seen in the last 800 ms, and, when the API client is connected and
 * a node is known, it also sends a start message on the "activity" path. The fields running,
 * paused and lastActivityTime are volatile so that other threads can change them. The lock's
 * monitor is held for the whole loop, so notifying on lock cuts a wait short.
 */
package com.lanmelia.android.shakeit.wear;

import android.os.Handler;

import com.google.android.gms.wearable.Wearable;

import java.util.Date;

final class ActivityCheckerTask implements Runnable {
    final WearableClientActivity controller;
    final Object lock;

    volatile boolean running;
    volatile boolean paused;
    volatile Date lastActivityTime;
    Thread thread;

    private Handler handler;

    ActivityCheckerTask(WearableClientActivity controller) {
        this.controller = controller;
        lock = new Object();
        lastActivityTime = new Date(0L);

        // new Handler() binds to the constructing thread's Looper, so the task must be built on
        // such a thread; the posted state runnables run there.
        this.handler = new Handler();
    }

    @Override
    public final void run() {
        synchronized (lock) {
            while (running) {
                if (!paused) {
                    // lastActivityTime starts at epoch 0, so visiting stays false until another
                    // thread updates it.
                    final boolean visiting = System.currentTimeMillis() - lastActivityTime.getTime()
                            < 800L;
                    handler.post(new ActivityStateRunnable(this, visiting));
                    if (controller.apiClient.isConnected() && controller.node != null) {
                        Wearable.MessageApi.sendMessage(controller.apiClient, controller.node.getId(),
                                "activity", new StartMessage().toBytes());
                    }
                }
                // Checks running again so that a stop flagged during this pass skips the wait.
                if (!running) {
                    break;
                }
                try {
                    // wait releases lock while it sleeps, which lets another thread take the lock
                    // and notify the loop awake early.
                    lock.wait(500L);
                } catch (InterruptedException e) {
                    WearableClientActivity.log.error("Fail to wait in checker thread.", e);
                }
            }
        }
    }
}
