/*
 * Wraps an Animator as an AnimatorCallback. Calling stop cancels it mid-run, which fires
 * onAnimationCancel and then onAnimationEnd on its listeners.
 */
package com.lanmelia.android.shakeit;

import android.animation.Animator;

import com.lanmelia.android.view.AnimatorCallback;

final class AnimatorAbortCallback implements AnimatorCallback {
    final MobileMainActivity activity;
    final Animator animator;

    AnimatorAbortCallback(MobileMainActivity activity, Animator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public final void stop() {
        animator.cancel();
    }
}
