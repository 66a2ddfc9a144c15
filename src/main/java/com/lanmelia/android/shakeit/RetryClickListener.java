package com.lanmelia.android.shakeit;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final MobileMainActivity activity;

    RetryClickListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Any button restarts via activity.start().
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.start();
    }
}
