/*
 * Carries one ConnectionState to GoogleApiActivity.onConnectionStateChanged when run, so the
 * activity can deliver it later through its Handler.
 */
package com.lanmelia.android.googleapi;

final class ConnectionStateRunnable implements Runnable {
    final GoogleApiActivity activity;
    final ConnectionState state;

    ConnectionStateRunnable(GoogleApiActivity activity, ConnectionState state) {
        this.activity = activity;
        this.state = state;
    }

    @Override
    public final void run() {
        activity.onConnectionStateChanged(state);
    }
}
