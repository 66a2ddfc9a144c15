package com.lanmelia.android.shakeit;

import android.animation.Animator;

import com.lanmelia.android.view.animation.SimpleAnimatorListener;

final class ResetAnimatorListener extends SimpleAnimatorListener {
    final MobileMainActivity activity;

    ResetAnimatorListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    /**
     * The switcher is stopped before its stop callback is replaced. gameOver then decides between
     * a new game and the result screen.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.switcher.stop();
        activity.timerText.setText(MobileMainActivity.SCORE_FORMAT.format(0L));
        final Animator switchAnimator = activity.getSwitchAnimator();
        activity.switcher.setStopCallback(new AnimatorCancelCallback(this, switchAnimator));
        if (!activity.gameOver)
            activity.startGame();
        else
            activity.showResult();
    }
}
