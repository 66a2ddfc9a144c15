/*
 * Wobbles the activity's watch shadow from an integer animation, using a private clock that runs
 * faster when shakes were recorded recently. Each frame whose value changed adds the value's delta
 * times a speed factor to accumulatedTime. That total is folded into a 0–1 triangle wave, which
 * sets the rotation and the horizontal offset.
 */
package com.lanmelia.android.shakeit;

import android.animation.ValueAnimator;

import com.lanmelia.android.shakeit.wear.ShakeHistory;

final class ShakeAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final MobileMainActivity activity;
    final float amplitude;

    private int lastProgress;
    private long accumulatedTime;

    ShakeAnimationListener(MobileMainActivity activity, float amplitude) {
        this.activity = activity;
        this.amplitude = amplitude;

        lastProgress = 0;
        accumulatedTime = 0L;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int currentProgress = (Integer) animation.getAnimatedValue();
        if (lastProgress != currentProgress) {
            // Shakes recorded within the last 500 ms speed up the wobble.
            ShakeHistory history = activity.shakeHistory;
            long now = System.currentTimeMillis();
            int recentShakes = 0;
            // Walks back from the newest timestamp while entries are under 500 ms old, and stops
            // at index -1, so an empty history counts zero.
            for (int index = history.index; index >= 0 && now - history.timestamps[index] < 500L; index--) {
                recentShakes++;
            }
            // For example, 3 recent shakes give 3*1000/500*5 = 30, while none gives 0, which is
            // raised to 1 so that a changed frame always advances the clock.
            int speed = Math.max(recentShakes * 1000 / 500 * 5, 1);
            accumulatedTime += Math.abs(currentProgress - lastProgress) * speed;
            lastProgress = currentProgress;

            // Folds the clock into a 2000-unit cycle and mirrors the second half, so 1300 becomes
            // 700, giving a triangle wave from 0 to 1000.
            int scaleAccumulated = (int) accumulatedTime % 2000;
            int background = scaleAccumulated >= 1000 ? 2000 - scaleAccumulated : scaleAccumulated;
            float progress = background / 1000f;

            float k = 40f;
            // A progress of 0 gives -amplitude and -20 degrees, 0.5 gives 0 and 0, and 1 gives
            // +amplitude and +20 degrees.
            float translation = (progress * (amplitude * 2)) - amplitude;
            float rotation = (progress * k) - (k / 2f);

            activity.watchShadow.setRotation(rotation);
            activity.watchShadow.setTranslationX(translation);
        }
    }
}
