/*
 * RunnableCallback whose cancel removes every pending post of its runnable from the activity's
 * handler. A run that has already happened is unaffected.
 */
package com.lanmelia.android.shakeit;

import com.lanmelia.android.view.RunnableCallback;

final class DelayedRunnableCancelCallback implements RunnableCallback {
    final MobileMainActivity activity;
    final Runnable runnable;

    DelayedRunnableCancelCallback(MobileMainActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public final void cancel() {
        activity.handler.removeCallbacks(runnable);
    }
}
