/*
 * Handles the local-node lookup that the sync client starts on its first connection. On success it
 * stores the node id, gives it to every handler as its path, and starts a tracked refresh of all
 * paths. On failure it marks the client FAILED.
 */
package com.lanmelia.android.shakeit.wear;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.NodeApi;

final class NodeCallback implements ResultCallback {
    final WearSyncClient client;

    NodeCallback(WearSyncClient client) {
        this.client = client;
    }

    @Override
    public final void onResult(Result result) {
        NodeApi.GetLocalNodeResult nodeResult = (NodeApi.GetLocalNodeResult) result;
        if (nodeResult.getStatus().isSuccess()) {
            client.localNodeId = nodeResult.getNode().getId();
            WearSyncClient.log.flush();
            for (Object o : client.handlers.values()) {
                DataSyncHandler handler = (DataSyncHandler) o;
                // Handlers compare item URI authorities against this path to tell this node's own
                // records from those of peers.
                handler.setPath(client.localNodeId);
            }
            // With a null node the URIs carry no authority, so the Data API matches items from all
            // nodes; mark true lets the results set SYNCED or FAILED.
            client.refresh(null, true);
        } else {
            WearSyncClient.log.warn("Fail to retrieve local node: " + nodeResult.getStatus());
            client.setState(SyncState.FAILED);
        }
    }
}
