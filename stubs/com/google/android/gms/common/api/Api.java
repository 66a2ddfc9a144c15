/*
 * Stand-in for Google Play services (not served here): an API that a client adds. Its link, when
 * it has one, takes part in the client's connection.
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public final class Api<O> {
    /** How an API of the stand-in joins a client's connection. */
    public interface Link {
        /** Returns null when the client may connect, else why it may not. */
        ConnectionResult connect(GoogleApiClient client);

        void disconnect(GoogleApiClient client);
    }

    final Link link;

    public Api(Link link) {
        this.link = link;
    }
}
