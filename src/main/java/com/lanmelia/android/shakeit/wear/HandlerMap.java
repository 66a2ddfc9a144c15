package com.lanmelia.android.shakeit.wear;

import java.util.HashMap;

/**
 * Maps synced data paths to their handlers.
 */
final class HandlerMap extends HashMap {
    HandlerMap() {
        // Only the score path is registered, and keys start with a slash.
        put("/score", new ScoreHandler());
    }
}
