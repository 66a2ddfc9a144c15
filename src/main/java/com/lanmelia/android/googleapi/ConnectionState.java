package com.lanmelia.android.googleapi;

/**
 * Enum for Google Api Connectivity State.
 */
public enum ConnectionState {
    /**
     * GoogleApiClient is trying to connect.
     */
    Connecting,
    /**
     * GoogleApiClient is connected successfully.
     */
    Connected,
    /**
     * The connection failed; an error resolution may be in progress.
     */
    Error
}
