/*
 * Handles the connected-nodes result. If the controller has no node yet and at least one node is
 * connected, the first listed node is treated as a newly connected peer. A node that is already
 * set is kept whatever the list holds.
 */
package com.lanmelia.android.shakeit.wear;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.NodeApi;

final class DataItemResultCallback implements ResultCallback {
    final WearableClientActivity controller;

    DataItemResultCallback(WearableClientActivity controller) {
        this.controller = controller;
    }

    @Override
    public final void onResult(Result result) {
        NodeApi.GetConnectedNodesResult nodesResult = (NodeApi.GetConnectedNodesResult) result;
        if (controller.node == null && !nodesResult.getNodes().isEmpty()) {
            controller.onPeerConnected(nodesResult.getNodes().get(0));
        }
    }
}
