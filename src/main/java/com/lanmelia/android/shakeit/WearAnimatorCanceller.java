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
     * Ends rather than cancels, so the animator is left at its end values: the new-record blink at
     * alpha 0, hidden until the next record. The start screen's set ends too; startGame sets its
     * tips alpha and border rotation afresh each game.
     */
    @Override
    public final void stop() {
        animator.end();
    }
}
