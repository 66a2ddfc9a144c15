/*
 * Keeps the per-path sync handlers current from the Wearable Data API. On connection it registers
 * for data and peer events, looks up the local node if its id is not yet known, and then refreshes
 * every handler path. Each fetch result and each change event passes through mergeData, which
 * groups items by handler and gives each group to handleItems. Tracked refreshes report progress
 * through setState, which calls the StateCallback listener only when the state actually changes.
 */
package com.lanmelia.android.shakeit.wear;

import android.net.Uri;
import android.os.Bundle;

import com.lanmelia.android.util.TaggedLogger;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The client to sync with other wear or handheld devices.
 */
public class WearSyncClient implements GoogleApiClient.ConnectionCallbacks, DataApi.DataListener,
        NodeApi.NodeListener {
    static TaggedLogger log = new TaggedLogger(WearSyncClient.class.getSimpleName());

    public final GoogleApiClient client;
    public final Map handlers;

    /**
     * Null until NodeCallback stores it; onConnected checks for null to decide whether to look the
     * id up.
     */
    String localNodeId;
    /**
     * Holds a SyncState code; it starts at LOADING and is changed by setState.
     */
    int state;
    StateCallback listener;

    /**
     * Paths whose tracked fetch succeeded; DataItemsCallback compares its size with that of
     * handlers to decide when every path is synced.
     */
    final Map pendingPaths;

    /**
     * Registers for connection callbacks at construction, and state starts as LOADING.
     */
    private WearSyncClient(GoogleApiClient client, Map handlers) {
        state = SyncState.LOADING;
        this.client = client;
        this.handlers = handlers;
        pendingPaths = new HashMap();
        client.registerConnectionCallbacks(this);
    }

    public WearSyncClient(GoogleApiClient client) {
        this(client, new HandlerMap());
    }

    @Override
    public final void onConnected(Bundle hint) {
        log.flush();
        Wearable.DataApi.addListener(client, this);
        Wearable.NodeApi.addListener(client, this);

        // The first connection fetches the local node id and then runs a tracked refresh; a
        // reconnection with a known id runs an untracked refresh, which leaves state unchanged.
        if (localNodeId == null) {
            Wearable.NodeApi.getLocalNode(client).setResultCallback(new NodeCallback(this));
        } else {
            refresh(null, false);
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
    }

    @Override
    public final void onDataChanged(DataEventBuffer dataEvents) {
        log.flush();
        try {
            List items = new ArrayList();
            for (DataEvent event : dataEvents) {
                // Only changed items are merged, so deletions remove nothing from the handlers'
                // results.
                if (event.getType() == DataEvent.TYPE_DELETED) {
                    // Deleted items are ignored.
                } else if (event.getType() == DataEvent.TYPE_CHANGED) {
                    items.add(event.getDataItem());
                }
            }
            mergeData(items);
        } catch (Exception e) {
            log.error("Fail to handle data change.", e);
        }
        // Release runs even after an error because the catch above swallows it.
        dataEvents.release();
    }

    @Override
    public final void onPeerConnected(Node node) {
        log.flush();
        // A peer's refresh is limited to that node's items and is untracked, so it updates results
        // without changing state.
        refresh(node, false);
    }

    @Override
    public final void onPeerDisconnected(Node node) {
    }

    /**
     * For each handler path P, fetches the wear URI with path "/shared" + P, for example /score
     * becomes /shared/score, adding the node id as authority when a node is given; mark is passed
     * through so that only marked fetches change state.
     */
    final void refresh(Node node, boolean mark) {
        for (Object o : handlers.keySet()) {
            String path = (String) o;
            String uri = "/shared" + path;
            Uri.Builder builder = new Uri.Builder().scheme("wear").path(uri);
            if (node != null) builder.authority(node.getId());
            Uri built = builder.build();
            log.flush();
            Wearable.DataApi.getDataItems(client, built).setResultCallback(new DataItemsCallback(this, mark, path));
        }
    }

    protected final void setState(int newState) {
        // Repeated transitions to the same state are dropped, so the listener hears each change
        // once; with no listener the state still updates.
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onStateChanged(state);
            }
        }
    }

    /**
     * Buckets items by handler so that each handler's handleItems receives one list per call;
     * items whose path matches no handler are dropped.
     */
    final void mergeData(Iterable items) {
        Map temp = new HashMap();
        for (Object o : items) {
            DataItem item = (DataItem) o;
            log.flush();
            DataSyncHandler handler =
                    (DataSyncHandler) handlers.get(item.getUri().getPath().substring(7));
            if (handler != null) {
                if (!temp.containsKey(handler)) {
                    temp.put(handler, new ArrayList());
                }
                ((List) temp.get(handler)).add(DataMapItem.fromDataItem(item));
            }
        }
        // Iterates a HashMap, so handlers are called in no fixed order.
        for (Object o : temp.keySet()) {
            DataSyncHandler handler = (DataSyncHandler) o;
            handler.handleItems((List) temp.get(handler));
        }
    }
}
