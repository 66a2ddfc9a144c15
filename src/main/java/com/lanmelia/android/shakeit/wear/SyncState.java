package com.lanmelia.android.shakeit.wear;

/**
 * States of a {@link WearSyncClient}: nothing to show, loading, synced or failed.
 */
public final class SyncState {
    public static final int NONE = 0;
    public static final int LOADING = 1;
    public static final int SYNCED = 2;
    public static final int FAILED = 3;

    private SyncState() {
    }
}
