/*
 * Posted by MobileListenerService after it takes a wake lock; running it calls releaseWakeLock,
 * which skips an already released lock.
 */
package com.lanmelia.android.shakeit;

final class WakeLockReleaseRunnable implements Runnable {
    final MobileListenerService service;

    WakeLockReleaseRunnable(MobileListenerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.releaseWakeLock();
    }
}
