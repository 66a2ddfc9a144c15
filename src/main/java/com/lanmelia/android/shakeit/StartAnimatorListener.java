package com.lanmelia.android.shakeit;

import android.animation.Animator;

import com.lanmelia.android.view.animation.SimpleAnimatorListener;

final class StartAnimatorListener extends SimpleAnimatorListener {
    final MobileMainActivity activity;
    final int position;

    StartAnimatorListener(MobileMainActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    /**
     * Calls updateBestScore for this position at the moment this animator starts, not when it is
     * built.
     */
    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        activity.updateBestScore(position);
    }
}
