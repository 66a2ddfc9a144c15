/*
 * View click listener bound to one WearMainActivity. Any click on its view calls that activity's
 * startGame, which begins a game on the watch itself.
 */
package com.lanmelia.android.shakeit;

import android.view.View;

final class WearPlayClickListener implements View.OnClickListener {
    final WearMainActivity activity;

    WearPlayClickListener(WearMainActivity activity) {
        this.activity = activity;
    }

    /**
     * Starts a game on the watch.
     */
    @Override
    public final void onClick(View v) {
        activity.startGame();
    }
}
