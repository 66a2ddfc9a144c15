/*
 * View click listener bound to one WearMainActivity. Any click on its view is forwarded to the
 * static startOnPhone with that activity.
 */
package com.lanmelia.android.shakeit;

import android.view.View;

final class WearPhoneClickListener implements View.OnClickListener {
    final WearMainActivity activity;

    WearPhoneClickListener(WearMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks the phone to open its app.
     */
    @Override
    public final void onClick(View v) {
        WearMainActivity.startOnPhone(activity);
    }
}
