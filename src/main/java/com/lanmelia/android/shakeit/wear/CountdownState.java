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
}
