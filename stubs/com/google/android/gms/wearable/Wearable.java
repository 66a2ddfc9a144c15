/*
 * Stand-in for Google Play services' wearable data layer (not served here), linking the clients of
 * one process. Every client built with API stands for one device with its own node id; the
 * connected ones are each other's peers. Messages, data items and peer changes reach the
 * listeners of the devices they concern through the main looper; messages also reach the app's
 * listener services.
 */
package com.google.android.gms.wearable;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Wearable {
    public static final Api<Void> API = new Api<>(new Api.Link() {
        @Override
        public ConnectionResult connect(GoogleApiClient client) {
            Device device = device(client);
            device.connected = true;
            for (Device peer : peers(device)) {
                post(() -> {
                    for (NodeApi.NodeListener listener : new ArrayList<>(peer.nodeListeners)) {
                        listener.onPeerConnected(device);
                    }
                });
            }
            return null;
        }

        @Override
        public void disconnect(GoogleApiClient client) {
            Device device = device(client);
            device.connected = false;
            device.messageListeners.clear();
            device.dataListeners.clear();
            device.nodeListeners.clear();
            for (Device peer : peers(device)) {
                post(() -> {
                    for (NodeApi.NodeListener listener : new ArrayList<>(peer.nodeListeners)) {
                        listener.onPeerDisconnected(device);
                    }
                });
            }
        }
    });
    public static final DataApi DataApi = new DataApi();
    public static final MessageApi MessageApi = new MessageApi();
    public static final NodeApi NodeApi = new NodeApi();

    /** One device of the process: its node and the listeners added on its client. */
    static final class Device implements Node {
        final String id;
        boolean connected;
        final List<MessageApi.MessageListener> messageListeners = new ArrayList<>();
        final List<DataApi.DataListener> dataListeners = new ArrayList<>();
        final List<NodeApi.NodeListener> nodeListeners = new ArrayList<>();

        Device(String id) {
            this.id = id;
        }

        @Override
        public String getId() {
            return id;
        }
    }

    private static Context application;
    private static int nodeCount;
    private static final Map<GoogleApiClient, Device> devices = new HashMap<>();
    private static List<WearableListenerService> services;
    /** The data items of all devices, by their wear://node/path uri. */
    static final Map<Uri, DataMap> items = new LinkedHashMap<>();

    private Wearable() {
    }

    /** The device of a client; a new application (a new process, or a new test) starts afresh. */
    static synchronized Device device(GoogleApiClient client) {
        Context context = client.getContext().getApplicationContext();
        if (context != application) {
            application = context;
            devices.clear();
            items.clear();
            services = null;
        }
        Device device = devices.get(client);
        if (device == null) {
            device = new Device("node" + ++nodeCount);
            devices.put(client, device);
        }
        return device;
    }

    /**
     * The services of the app's package that its manifest declares with the BIND_LISTENER action,
     * each bound once per application, before its first message.
     */
    static synchronized List<WearableListenerService> services() {
        if (services == null) {
            services = new ArrayList<>();
            Intent bind = new Intent("com.google.android.gms.wearable.BIND_LISTENER")
                    .setPackage(application.getPackageName());
            for (ResolveInfo info : application.getPackageManager().queryIntentServices(bind, 0)) {
                try {
                    WearableListenerService service = (WearableListenerService) Class
                            .forName(info.serviceInfo.name).getDeclaredConstructor().newInstance();
                    service.bind(application);
                    services.add(service);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return services;
    }

    static synchronized List<Device> peers(Device self) {
        List<Device> peers = new ArrayList<>();
        for (Device device : devices.values()) {
            if (device != self && device.connected) {
                peers.add(device);
            }
        }
        return peers;
    }

    static synchronized List<Device> connectedDevices() {
        return peers(null);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
