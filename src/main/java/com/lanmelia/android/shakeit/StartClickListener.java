/*
 * View click handler that passes its activity to MobileMainActivity.openStorePage; the clicked
 * view is not used.
 */
package com.lanmelia.android.shakeit;

import android.view.View;

final class StartClickListener implements View.OnClickListener {
    final MobileMainActivity activity;

    StartClickListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the rate button click to openStorePage.
     */
    @Override
    public final void onClick(View v) {
        MobileMainActivity.openStorePage(activity);
    }
}
