/*
 * Hide callback that ties one CountdownState to a screen group. ViewGroupAnimator calls stop once
 * when that group is hidden, and the countdown is cancelled with it.
 */
package com.lanmelia.android.shakeit;

import com.lanmelia.android.shakeit.wear.CountdownState;
import com.lanmelia.android.view.AnimatorCallback;

final class WearCountdownCanceller implements AnimatorCallback {
    final WearMainActivity activity;
    final CountdownState countdown;

    WearCountdownCanceller(WearMainActivity activity, CountdownState countdown) {
        this.activity = activity;
        this.countdown = countdown;
    }

    /**
     * Stops the countdown, so neither its ticks nor its end arrive.
     */
    @Override
    public final void stop() {
        countdown.cancel();
    }
}
