/*
 * Stand-in for Google Play games services (a sign-in service, not rebuilt here). A client with API
 * is refused with a sign-in error that has no resolution, unless a test's own call has set
 * signedIn.
 */
package com.google.android.gms.games;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.leaderboard.Leaderboards;

public final class Games {
    public static final class GamesOptions {
    }

    /** Set by a test's own call only; false refuses every sign-in. */
    public static boolean signedIn;

    public static final Api<GamesOptions> API = new Api<>(new Api.Link() {
        @Override
        public ConnectionResult connect(GoogleApiClient client) {
            return signedIn ? null : new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED);
        }

        @Override
        public void disconnect(GoogleApiClient client) {
        }
    });
    public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");
    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {
    }
}
