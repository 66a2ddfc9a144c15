/*
 * ResetAnimatorListener registers this as a hide callback on waitingGroup, so hiding that group
 * cancels the waiting animation it started.
 */
package com.lanmelia.android.shakeit;

import android.animation.Animator;

import com.lanmelia.android.view.AnimatorCallback;

final class AnimatorCancelCallback implements AnimatorCallback {
    final ResetAnimatorListener adapter;
    final Animator animator;

    AnimatorCancelCallback(ResetAnimatorListener adapter, Animator animator) {
        this.adapter = adapter;
        this.animator = animator;
    }

    @Override
    public final void stop() {
        animator.cancel();
    }
}
