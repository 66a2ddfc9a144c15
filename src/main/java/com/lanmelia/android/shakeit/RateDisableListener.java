/*
 * Dialog button handler that sets rateDialogDisabled to true whichever button is pressed. apply
 * writes the change to disk asynchronously.
 */
package com.lanmelia.android.shakeit;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

final class RateDisableListener implements DialogInterface.OnClickListener {
    final MobileMainActivity activity;

    RateDisableListener(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Reading through scoreSaver's context opens the same private DataSaver file that
        // ScoreSaver writes the score to.
        SharedPreferences prefs = activity.scoreSaver.context.getSharedPreferences("DataSaver", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("rateDialogDisabled", true);
        editor.apply();
    }
}
