package com.lanmelia.android.shakeit;

import android.view.View;

final class StartClickListener implements View.OnClickListener {
    final MobileMainActivity activity;

    StartClickListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Forwards the start button click to activity.start().
     */
    @Override
    public final void onClick(View v) {
        activity.start();
    }
}
