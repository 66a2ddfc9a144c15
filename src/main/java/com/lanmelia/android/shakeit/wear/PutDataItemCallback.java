/*
 * Completes a data-layer write for a WearSyncClient. On success, the stored item is wrapped as a
 * DataMapItem in a one-element list and passed to DataSyncHandler.handleItems. On failure, a
 * warning goes to the client's shared logger and the handler is not called.
 */
package com.lanmelia.android.shakeit.wear;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataMapItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of writing a data item: on success the handler takes the stored item at once.
 */
public final class PutDataItemCallback implements ResultCallback {
    final WearSyncClient client;
    final DataSyncHandler handler;

    public PutDataItemCallback(WearSyncClient client, DataSyncHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    @Override
    public final void onResult(Result result) {
        // The cast holds only when this callback is registered on a putDataItem result.
        DataApi.DataItemResult itemResult = (DataApi.DataItemResult) result;
        if (itemResult.getStatus().isSuccess()) {
            List items = new ArrayList();
            items.add(DataMapItem.fromDataItem(itemResult.getDataItem()));
            handler.handleItems(items);
        } else {
            WearSyncClient.log.warn("Fail to put data item: " + itemResult.getStatus());
        }
    }
}
