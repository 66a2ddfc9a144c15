/*
 * Receives the items fetched for one handler path and merges them into the sync client. For a
 * tracked fetch it also records the path, moving the client to SYNCED once every handler path has
 * reported, or to FAILED on an error. Untracked fetches only merge data and never change state.
 */
package com.lanmelia.android.shakeit.wear;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;

import java.util.ArrayList;
import java.util.List;

final class DataItemsCallback implements ResultCallback {
    final WearSyncClient client;
    final boolean refresh;
    final String path;

    DataItemsCallback(WearSyncClient client, boolean refresh, String path) {
        this.client = client;
        this.refresh = refresh;
        this.path = path;
    }

    @Override
    public final void onResult(Result result) {
        DataItemBuffer itemsResult = (DataItemBuffer) result;
        if (itemsResult.getStatus().isSuccess()) {
            try {
                List items = new ArrayList();
                for (Object o : itemsResult) {
                    items.add((DataItem) o);
                }
                client.mergeData(items);
                if (refresh) {
                    client.pendingPaths.put(path, true);
                    // pendingPaths is keyed by path, so a repeated success for the same path does
                    // not count twice; with a single handler, one success reaches SYNCED.
                    if (client.pendingPaths.size() == client.handlers.size()) {
                        client.setState(SyncState.SYNCED);
                    }
                }
            } catch (Exception e) {
                WearSyncClient.log.error("Fail to process data items.", e);
                if (refresh) {
                    client.setState(SyncState.FAILED);
                }
            }
        } else {
            WearSyncClient.log.warn("Fail to retrieve data items: " + itemsResult.getStatus());
            if (refresh) {
                client.setState(SyncState.FAILED);
            }
        }
        // The buffer is released on every path, including failures, because a DataItemBuffer holds
        // its data until release.
        itemsResult.release();
    }
}
