/*
 * Stand-in for Google Play services (not served here): the data items shared by the devices that
 * the Wearable stand-in links. A device's items live under wear://<its node id><path>.
 */
package com.google.android.gms.wearable;

import android.net.Uri;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class DataApi {
    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public interface DataItemResult extends Result {
        DataItem getDataItem();
    }

    DataApi() {
    }

    public void addListener(GoogleApiClient client, DataListener listener) {
        Wearable.device(client).dataListeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        Wearable.device(client).dataListeners.remove(listener);
    }

    /** The items at the uri's path, of the node that the uri names or of every node. */
    public PendingResult<DataItemBuffer> getDataItems(GoogleApiClient client, Uri uri) {
        // A client of a new application finds the store afresh.
        Wearable.device(client);
        List<DataItem> found = new ArrayList<>();
        synchronized (Wearable.class) {
            for (Map.Entry<Uri, DataMap> item : Wearable.items.entrySet()) {
                Uri itemUri = item.getKey();
                if (itemUri.getPath().equals(uri.getPath()) && (uri.getAuthority() == null
                        || uri.getAuthority().equals(itemUri.getAuthority()))) {
                    found.add(new DataItem(itemUri, item.getValue()));
                }
            }
        }
        return new PendingResult<>(new DataItemBuffer(found));
    }

    /** Stores the item under the client's node and reports it to every connected device. */
    public PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request) {
        Uri uri = new Uri.Builder().scheme("wear").authority(Wearable.device(client).id)
                .path(request.path).build();
        final DataItem item = new DataItem(uri, request.dataMap);
        synchronized (Wearable.class) {
            Wearable.items.put(uri, request.dataMap);
        }
        for (final Wearable.Device device : Wearable.connectedDevices()) {
            Wearable.post(() -> {
                for (DataListener listener : new ArrayList<>(device.dataListeners)) {
                    listener.onDataChanged(new DataEventBuffer(Collections.singletonList(
                            new DataEvent(DataEvent.TYPE_CHANGED, item))));
                }
            });
        }
        return new PendingResult<DataItemResult>(new DataItemResult() {
            @Override
            public DataItem getDataItem() {
                return item;
            }

            @Override
            public Status getStatus() {
                return Status.SUCCESS;
            }
        });
    }
}
