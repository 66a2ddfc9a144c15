/*
 * AnimatorCallback that halts a countdown and its animation together. It cancels the
 * CountdownState first, then the animator, whose cancel also fires its end listeners.
 */
package com.lanmelia.android.shakeit;

import android.animation.Animator;

import com.lanmelia.android.shakeit.wear.CountdownState;
import com.lanmelia.android.view.AnimatorCallback;

final class TimerCancelCallback implements AnimatorCallback {
    final MobileMainActivity activity;
    final CountdownState state;
    final Animator animator;

    TimerCancelCallback(MobileMainActivity activity, CountdownState state, Animator animator) {
        this.activity = activity;
        this.state = state;
        this.animator = animator;
    }

    @Override
    public final void stop() {
        state.cancel();
        animator.cancel();
    }
}
