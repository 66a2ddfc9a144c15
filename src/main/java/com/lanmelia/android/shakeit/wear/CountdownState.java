package com.lanmelia.android.shakeit.wear;

import android.os.CountDownTimer;

/**
 * State of the countdown timer.
 */
public final class CountdownState {
    /**
     * Checked by the timer, and clearing it silences both ticks and finish.
     */
    public volatile boolean running;
    public CountDownTimer timer;
    public TickListener callback;

    /**
     * Stops the countdown: neither ticks nor the finish arrive after this.
     */
    public void cancel() {
        running = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
