/*
 * Stand-in for Google Play services (not served here): messages between the devices that the
 * Wearable stand-in links, delivered to the listeners added on the receiving device's client and to
 * the app's listener services, as Play services binds them on a device.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;

public final class MessageApi {
    public interface MessageListener {
        void onMessageReceived(MessageEvent event);
    }

    MessageApi() {
    }

    public void addListener(GoogleApiClient client, MessageListener listener) {
        Wearable.device(client).messageListeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, MessageListener listener) {
        Wearable.device(client).messageListeners.remove(listener);
    }

    /**
     * Safe from any thread: the message reaches the listeners of the connected node nodeId, then
     * the app's listener services, on the main looper, and is lost when the sender or that node is
     * not connected then.
     */
    public void sendMessage(final GoogleApiClient client, final String nodeId, final String path,
            final byte[] data) {
        Wearable.post(() -> {
            final Wearable.Device source = Wearable.device(client);
            if (!source.connected) {
                return;
            }
            for (Wearable.Device target : Wearable.peers(source)) {
                if (target.id.equals(nodeId)) {
                    MessageEvent event = new MessageEvent() {
                        @Override
                        public String getPath() {
                            return path;
                        }

                        @Override
                        public byte[] getData() {
                            return data;
                        }

                        @Override
                        public String getSourceNodeId() {
                            return source.id;
                        }
                    };
                    for (MessageListener listener : new ArrayList<>(target.messageListeners)) {
                        listener.onMessageReceived(event);
                    }
                    for (WearableListenerService service : Wearable.services()) {
                        service.onMessageReceived(event);
                    }
                }
            }
        });
    }
}
