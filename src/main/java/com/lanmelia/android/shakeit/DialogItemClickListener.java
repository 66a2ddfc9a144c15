package com.lanmelia.android.shakeit;

import android.content.DialogInterface;

final class DialogItemClickListener implements DialogInterface.OnClickListener {
    final MobileMainActivity activity;
    final String title;

    DialogItemClickListener(MobileMainActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    /**
     * Sends feedback with the title given at construction; which item was clicked is ignored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MobileMainActivity.sendFeedback(activity, title);
    }
}
