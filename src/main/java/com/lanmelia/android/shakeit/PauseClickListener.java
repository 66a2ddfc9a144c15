/*
 * Click handler that ignores the clicked view and calls MobileMainActivity.startPlay with its
 * activity.
 */
package com.lanmelia.android.shakeit;

import android.view.View;

final class PauseClickListener implements View.OnClickListener {
    final MobileMainActivity activity;

    PauseClickListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MobileMainActivity.startPlay(activity);
    }
}
