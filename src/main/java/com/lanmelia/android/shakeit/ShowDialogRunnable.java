package com.lanmelia.android.shakeit;

final class ShowDialogRunnable implements Runnable {
    final MobileMainActivity activity;

    ShowDialogRunnable(MobileMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Dialog 1235 shows only if the game is still finished when this fires.
        if (activity.gameState == GameState.Finished)
            activity.showDialog(1235);
    }
}
