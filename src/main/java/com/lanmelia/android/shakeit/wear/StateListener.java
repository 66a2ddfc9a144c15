/*
 * On each sync state change, refreshes the controller's status display, and on SYNCED also tells
 * the controller that the data was updated.
 */
package com.lanmelia.android.shakeit.wear;

final class StateListener implements StateCallback {
    final WearableClientActivity controller;

    StateListener(WearableClientActivity controller) {
        this.controller = controller;
    }

    @Override
    public final void onStateChanged(int state) {
        controller.updateStatus();
        if (state == SyncState.SYNCED) {
            controller.onDataUpdated();
        }
    }
}
