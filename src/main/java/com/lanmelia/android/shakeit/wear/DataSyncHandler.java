package com.lanmelia.android.shakeit.wear;

import com.google.android.gms.wearable.PutDataMapRequest;

import java.util.List;

public interface DataSyncHandler {
    /**
     * NodeCallback passes the local node id here before its refresh.
     */
    void setPath(String path);

    void handleItems(List items);

    Object getResult();

    /**
     * The value that this node itself stored.
     */
    Object getStoredValue();

    /**
     * Writes value into the request's data map, under the keys that handleItems reads.
     */
    void put(PutDataMapRequest request, Object value);
}
