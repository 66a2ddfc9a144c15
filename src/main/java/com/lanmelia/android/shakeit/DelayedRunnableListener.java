/*
 * When the animation ends, posts the runnable to the activity's handler to run 1000 ms later.
 * Animator.cancel also calls onAnimationEnd, so a cancelled animation still schedules the
 * runnable.
 */
package com.lanmelia.android.shakeit;

import android.animation.Animator;

import com.lanmelia.android.view.animation.SimpleAnimatorListener;

final class DelayedRunnableListener extends SimpleAnimatorListener {
    final MobileMainActivity activity;
    final Runnable runnable;

    DelayedRunnableListener(MobileMainActivity activity, Runnable runnable) {
        this.activity = activity;
        this.runnable = runnable;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A null runnable schedules nothing.
        if (runnable != null)
            activity.handler.postDelayed(runnable, 1000);
    }
}
