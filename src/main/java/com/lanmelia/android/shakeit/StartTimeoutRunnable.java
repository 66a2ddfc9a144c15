/*
 * Timeout for starting play on the watch. If gameState is still StartingToPlayOnWear when it runs,
 * it shows a short toast and cancels the game; otherwise it does nothing.
 */
package com.lanmelia.android.shakeit;

import android.widget.Toast;

final class StartTimeoutRunnable implements Runnable {
    final MobileMainActivity activity;

    StartTimeoutRunnable(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.gameState == GameState.StartingToPlayOnWear) {
            Toast.makeText(activity, activity.getString(R.string.unable_to_start_game_on_wear), Toast.LENGTH_SHORT).show();
            MobileMainActivity.cancelGame(activity);
        }
    }
}
