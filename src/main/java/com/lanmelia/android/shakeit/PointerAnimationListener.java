/*
 * On each frame, moves the activity's score plate to the animated float position and then
 * recolours the current-score text with the plate's pointer colour, which is read after the move.
 */
package com.lanmelia.android.shakeit;

import android.animation.ValueAnimator;

final class PointerAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final MobileMainActivity activity;

    PointerAnimationListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        activity.scorePlate.setPosition((Float) animation.getAnimatedValue());
        activity.currentScoreText.setTextColor(activity.scorePlate.getPointerColor());
    }
}
