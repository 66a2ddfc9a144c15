package com.lanmelia.android.shakeit.wear;

/**
 * Save the history of shakes.
 */
public final class ShakeHistory {
    public volatile int index;
    public long[] timestamps;

    public ShakeHistory() {
        // -1 means no shake has been recorded yet. Readers scan downward from index.
        index = -1;
        timestamps = new long[500];
    }
}
