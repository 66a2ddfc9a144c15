/*
 * Receives the watch game's countdown. Each tick redraws the remaining time and the
 * ShakeDetector's running count from the activity's fields, and the finish hands control to the
 * static WearMainActivity.finishGame.
 */
package com.lanmelia.android.shakeit;

import com.lanmelia.android.shakeit.wear.TickListener;

final class WearCountdownListener implements TickListener {
    final WearMainActivity activity;

    WearCountdownListener(WearMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows the seconds left, e.g. 2500 ms as "02.50", and the shakes counted so far.
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        // Dividing by 1000.0 keeps the fraction; integer division would turn 2500 into 2.
        activity.countdownText.setText(WearMainActivity.scoreFormat.format(millisUntilFinished / 1000.0));
        activity.shakeCounterText.setText(String.valueOf(activity.shakeDetector.count));
    }

    @Override
    public final void onFinish() {
        WearMainActivity.finishGame(activity);
    }
}
