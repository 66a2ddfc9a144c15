/*
 * Keeps the trailing dots of the activity's game-info text in step with an animated integer, and
 * rewrites the text only when the dot count changes.
 */
package com.lanmelia.android.shakeit;

import android.animation.ValueAnimator;

final class DecimalTextListener implements ValueAnimator.AnimatorUpdateListener {
    final MobileMainActivity activity;

    DecimalTextListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int currentDecimal = (Integer) animation.getAnimatedValue();
        String current = activity.gameInfoText.getText().toString();
        int dotIndex = current.indexOf(".");
        // Text with no dot counts as having zero dots, so the dots are appended at the end.
        if (dotIndex < 0) {
            dotIndex = current.length();
        }
        // For example, "Waiting.." gives dotIndex 7 and length 9, so there are 2 dots; a value of
        // 3 replaces everything from the first dot with loadingDots(3).
        if (currentDecimal != (current.length() - dotIndex)) {
            activity.gameInfoText.setText(current.substring(0, dotIndex) +
                    MobileMainActivity.loadingDots(currentDecimal));
        }
    }
}
