package com.lanmelia.android.shakeit;

import android.animation.Animator;

import com.lanmelia.android.view.animation.SimpleAnimatorListener;

final class ResetAnimatorListener extends SimpleAnimatorListener {
    final MobileMainActivity activity;

    ResetAnimatorListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    /**
     * The waiting group is shown before its hide callback is added. loading (the watch app is in
     * front) then decides between starting the game and opening the app on the watch.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.waitingGroup.show();
        activity.countdownText.setText(MobileMainActivity.timeFormat.format(0L));
        final Animator switchAnimator = MobileMainActivity.startWaitingAnimation(activity);
        activity.waitingGroup.addHideCallback(new AnimatorCancelCallback(this, switchAnimator));
        if (activity.loading)
            activity.startWearGame();
        else
            MobileMainActivity.openAppOnWear(activity);
    }
}
