package com.lanmelia.android.shakeit.wear;

final class ReportRunnable implements Runnable {
    final WearableClientActivity controller;
    final Message message;

    ReportRunnable(WearableClientActivity controller, Message message) {
        this.controller = controller;
        this.message = message;
    }

    @Override
    public final void run() {
        // Hands the captured message to handleMessage on whatever thread runs this.
        controller.handleMessage(message);
    }
}
