package com.lanmelia.android.googleapi;

import android.content.DialogInterface;

/**
 * {@link android.content.DialogInterface.OnDismissListener} for the error dialog shown when the connection failed.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener {
    final GoogleApiActivity activity;

    DialogDismissListener(GoogleApiActivity activity) {
        this.activity = activity;
    }

    /**
     * Lets the next onStart or onConnectionFailed act again; no connect is started here.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.resolvingError = false;
    }
}
