package com.lanmelia.android.shakeit;

import android.animation.Animator;

import com.lanmelia.android.view.AnimatorCallback;

final class WearAnimatorCanceller implements AnimatorCallback {
    final WearMainActivity activity;
    final Animator animator;

    WearAnimatorCanceller(WearMainActivity activity, Animator animator) {
        this.activity = activity;
        this.animator = animator;
    }

    /**
     * Cancels rather than ends, so the animator stays at its current frame.
     */
    @Override
    public final void stop() {
        animator.cancel();
    }
}
