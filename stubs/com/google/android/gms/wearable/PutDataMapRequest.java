/*
 * Stand-in for Google Play services (not served here): a DataMap to be stored at a path.
 */
package com.google.android.gms.wearable;

public final class PutDataMapRequest {
    private final String path;
    private final DataMap dataMap = new DataMap();

    private PutDataMapRequest(String path) {
        this.path = path;
    }

    public static PutDataMapRequest create(String path) {
        return new PutDataMapRequest(path);
    }

    public DataMap getDataMap() {
        return dataMap;
    }

    /** A request holding a copy of the map as it is now. */
    public PutDataRequest asPutDataRequest() {
        DataMap copy = new DataMap();
        copy.values.putAll(dataMap.values);
        return new PutDataRequest(path, copy);
    }
}
