package com.lanmelia.android.shakeit.wear;

/**
 * The callback for countdown tick.
 */
public interface TickListener {
    /**
     * Triggered when each tick of the countdown timer is run.
     */
    void onTick(long timeLeft);

    /**
     * Triggered once when the countdown ends.
     */
    void onFinish();
}
