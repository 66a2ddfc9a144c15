/*
 * Wraps an Animator as an AnimatorCallback. Calling stop ends a started animator, so it jumps to
 * its final values and fires its end listeners.
 */
package com.lanmelia.android.shakeit;

import android.animation.Animator;

import com.lanmelia.android.view.AnimatorCallback;

final class AnimatorEndCallback implements AnimatorCallback {
    final MobileMainActivity activity;
    final Animator animator;

    AnimatorEndCallback(MobileMainActivity activity, Animator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public final void stop() {
        // The isStarted check leaves an animator that has not started untouched.
        if (animator.isStarted())
            animator.end();
    }
}
