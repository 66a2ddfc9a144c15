/*
 * Dialog click handler that passes its activity to MobileMainActivity.openStorePage; the dialog
 * and button index are not read.
 */
package com.lanmelia.android.shakeit;

import android.content.DialogInterface;

final class RetryClickListener implements DialogInterface.OnClickListener {
    final MobileMainActivity activity;

    RetryClickListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Any button opens the store page.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MobileMainActivity.openStorePage(activity);
    }
}
