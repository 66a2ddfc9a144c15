/*
 * Carries one active flag from the checker thread to the handler's thread, where it passes the
 * flag to the controller's setLoading.
 */
package com.lanmelia.android.shakeit.wear;

final class ActivityStateRunnable implements Runnable {
    final ActivityCheckerTask task;
    final boolean active;

    ActivityStateRunnable(ActivityCheckerTask task, boolean active) {
        this.task = task;
        this.active = active;
    }

    @Override
    public final void run() {
        task.controller.setLoading(active);
    }
}
