/*
 * Stand-in for Google Play services (not served here): a message received from a node.
 */
package com.google.android.gms.wearable;

public interface MessageEvent {
    String getPath();

    byte[] getData();

    String getSourceNodeId();
}
