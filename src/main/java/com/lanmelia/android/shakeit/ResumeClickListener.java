/*
 * Click handler that ignores the view and shows the leaderboard through
 * MobileMainActivity.showLeaderboard.
 */
package com.lanmelia.android.shakeit;

import android.view.View;

final class ResumeClickListener implements View.OnClickListener {
    final MobileMainActivity activity;

    ResumeClickListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MobileMainActivity.showLeaderboard(activity);
    }
}
