package com.lanmelia.android.shakeit;

import com.lanmelia.android.shakeit.wear.NoOpTickListener;

final class CountdownListener extends NoOpTickListener {
    final MobileMainActivity activity;

    CountdownListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Shown in seconds: 2500 ms remaining gives 2.5.
        activity.timerText.setText(MobileMainActivity.SCORE_FORMAT.format(millisUntilFinished / 1000.0));
        // Percent elapsed. Total 10000 and 2500 left gives 100*7500/10000 = 75. totalTime must be
        // non-zero.
        int progress = (int) Math.floor(100L * (activity.totalTime - millisUntilFinished) / activity.totalTime);
        activity.updateProgress(progress);
    }
}
