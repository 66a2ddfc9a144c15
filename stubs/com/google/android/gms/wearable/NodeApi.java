/*
 * Stand-in for Google Play services (not served here): the nodes that the Wearable stand-in links.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

public final class NodeApi {
    public interface NodeListener {
        void onPeerConnected(Node peer);

        void onPeerDisconnected(Node peer);
    }

    public interface GetConnectedNodesResult extends Result {
        List<Node> getNodes();
    }

    public interface GetLocalNodeResult extends Result {
        Node getNode();
    }

    NodeApi() {
    }

    public void addListener(GoogleApiClient client, NodeListener listener) {
        Wearable.device(client).nodeListeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, NodeListener listener) {
        Wearable.device(client).nodeListeners.remove(listener);
    }

    /**
     * The node list is a snapshot taken when this call is made, and its status is always SUCCESS
     * in this stub, whereas Play services can report a failure status.
     */
    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        final List<Node> nodes = new ArrayList<Node>(Wearable.peers(Wearable.device(client)));
        return new PendingResult<GetConnectedNodesResult>(new GetConnectedNodesResult() {
            @Override
            public List<Node> getNodes() {
                return nodes;
            }

            @Override
            public Status getStatus() {
                return Status.SUCCESS;
            }
        });
    }

    public PendingResult<GetLocalNodeResult> getLocalNode(GoogleApiClient client) {
        final Node node = Wearable.device(client);
        return new PendingResult<GetLocalNodeResult>(new GetLocalNodeResult() {
            @Override
            public Node getNode() {
                return node;
            }

            @Override
            public Status getStatus() {
                return Status.SUCCESS;
            }
        });
    }
}
