/*
 * Wraps the listener service's releaseWakeLock call in a Runnable, so whatever runs it releases
 * that lock.
 */
package com.lanmelia.android.shakeit;

final class WearWakeLockReleaseRunnable implements Runnable {
    final WearListenerService service;

    WearWakeLockReleaseRunnable(WearListenerService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        service.releaseWakeLock();
    }
}
