/*
 * View click handler that passes its activity to a static MobileMainActivity method and ignores
 * which view was clicked.
 */
package com.lanmelia.android.shakeit;

import android.view.View;

final class ReplayClickListener implements View.OnClickListener {
    final MobileMainActivity activity;

    ReplayClickListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the share click to showShareScore.
     */
    @Override
    public final void onClick(View v) {
        MobileMainActivity.showShareScore(activity);
    }
}
