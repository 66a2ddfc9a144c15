/*
 * RunnableCallback that removes all pending posts of its runnable from the activity's handler. A
 * run already started or finished is unaffected.
 */
package com.lanmelia.android.shakeit;

import com.lanmelia.android.view.RunnableCallback;

final class RunnableCancelCallback implements RunnableCallback {
    final MobileMainActivity activity;
    final Runnable runnable;

    RunnableCancelCallback(MobileMainActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public final void cancel() {
        activity.handler.removeCallbacks(runnable);
    }
}
