/*
 * Timeout for opening the app on the watch. If gameState is still OpeningAppOnWear when it runs,
 * it shows a short toast and cancels the game; otherwise it does nothing.
 */
package com.lanmelia.android.shakeit;

import android.widget.Toast;

final class OpenAppTimeoutRunnable implements Runnable {
    final MobileMainActivity activity;

    OpenAppTimeoutRunnable(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.gameState == GameState.OpeningAppOnWear) {
            Toast.makeText(activity, activity.getString(R.string.unable_to_open_app_on_wear), Toast.LENGTH_SHORT).show();
            MobileMainActivity.cancelGame(activity);
        }
    }
}
