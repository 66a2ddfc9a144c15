package com.lanmelia.android.shakeit.wear;

/**
 * An empty implementation to accept ticks.
 */
public class NoOpTickListener implements TickListener {
    @Override
    public void onTick(long timeLeft) {

    }

    @Override
    public void onFinish() {

    }
}
