/*
 * AnimatorCallback whose stop jumps a running animator to its final values through end, firing its
 * end listeners.
 */
package com.lanmelia.android.shakeit;

import android.animation.Animator;

import com.lanmelia.android.view.AnimatorCallback;

final class AnimatorFinishCallback implements AnimatorCallback {
    final MobileMainActivity activity;
    final Animator animator;

    AnimatorFinishCallback(MobileMainActivity activity, Animator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    @Override
    public final void stop() {
        // The check means that calling stop on an animator that has not started does nothing.
        if (animator.isStarted())
            animator.end();
    }
}
