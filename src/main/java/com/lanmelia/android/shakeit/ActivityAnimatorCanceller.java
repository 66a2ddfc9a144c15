/*
 * Adapts an Animator to AnimatorCallback. Calling stop cancels the animator, which leaves it at
 * its current value and fires its cancel and end listeners.
 */
package com.lanmelia.android.shakeit;

import android.animation.Animator;

import com.lanmelia.android.view.AnimatorCallback;

final class ActivityAnimatorCanceller implements AnimatorCallback {
    final MobileMainActivity activity;
    final Animator animator;

    ActivityAnimatorCanceller(MobileMainActivity activity, Animator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public final void stop() {
        animator.cancel();
    }
}
