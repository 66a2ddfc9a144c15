/*
 * AnimatorCallback for an Animator. Calling stop ends the animator only once it has started, so it
 * finishes at its end values.
 */
package com.lanmelia.android.shakeit;

import android.animation.Animator;

import com.lanmelia.android.view.AnimatorCallback;

final class AnimatorStopCallback implements AnimatorCallback {
    final MobileMainActivity activity;
    final Animator animator;

    AnimatorStopCallback(MobileMainActivity activity, Animator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public final void stop() {
        // An animator that has not started is left alone rather than ended.
        if (animator.isStarted())
            animator.end();
    }
}
