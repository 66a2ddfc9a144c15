/*
 * Stand-in for Google Play services (not served here): a data item read as a DataMap.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

public final class DataMapItem {
    private final DataItem item;

    private DataMapItem(DataItem item) {
        this.item = item;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        return new DataMapItem(item);
    }

    public DataMap getDataMap() {
        return item.dataMap;
    }

    public Uri getUri() {
        return item.getUri();
    }
}
