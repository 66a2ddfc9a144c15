/*
 * CountDownTimer that forwards ticks and the finish to the callback in a shared CountdownState,
 * but only while that state's running flag is set, so CountdownState.cancel silences it at once.
 */
package com.lanmelia.android.shakeit.wear;

import android.os.CountDownTimer;

public final class TickCountdownTimer extends CountDownTimer {
    final CountdownState state;

    public TickCountdownTimer(CountdownState state, long timeUp) {
        // Requests a tick every 10 ms over timeUp milliseconds.
        super(timeUp, 10L);
        this.state = state;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        if (state.running) state.callback.onTick(millisUntilFinished);
    }

    @Override
    public final void onFinish() {
        // Only a running countdown is cleared, which drops the timer reference, and then ends.
        if (state.running) {
            state.running = false;
            TickListener callback = state.callback;
            state.timer = null;
            callback.onFinish();
        }
    }
}
