/*
 * On each countdown tick, writes the seconds left into countdownText and passes the percent
 * elapsed to updateCountdownProgress. All other tick events keep NoOpTickListener's behaviour.
 */
package com.lanmelia.android.shakeit;

import com.lanmelia.android.shakeit.wear.NoOpTickListener;

final class CountdownListener extends NoOpTickListener {
    final MobileMainActivity activity;

    CountdownListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Dividing by 1000.0 keeps fractions, so 2500 ms is formatted from 2.5 seconds.
        activity.countdownText.setText(MobileMainActivity.timeFormat.format(millisUntilFinished / 1000.0));
        // Percent elapsed. Total 10000 and 2500 left gives 100*7500/10000 = 75. gameTimeMillis must
        // be non-zero.
        int progress = (int) Math.floor(100L * (activity.gameTimeMillis - millisUntilFinished) / activity.gameTimeMillis);
        activity.updateCountdownProgress(progress);
    }
}
