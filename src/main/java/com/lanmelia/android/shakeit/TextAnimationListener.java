/*
 * Writes each animated value, converted with toString, into the activity's current-score text, so
 * the displayed score counts through the animator's range frame by frame.
 */
package com.lanmelia.android.shakeit;

import android.animation.ValueAnimator;

final class TextAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final MobileMainActivity activity;

    TextAnimationListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        activity.currentScoreText.setText(animation.getAnimatedValue().toString());
    }
}
