/*
 * Called by WearSyncClient with the new state code whenever setState changes it.
 */
package com.lanmelia.android.shakeit.wear;

public interface StateCallback {
    void onStateChanged(int state);
}
