/*
 * Stand-in for Google Play games services' leaderboards (not rebuilt here): keeps each
 * leaderboard's best score for the connected player of this process.
 */
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

public final class Leaderboards {
    private final Map<String, Long> bestScores = new HashMap<>();

    public Leaderboards() {
    }

    /** An intent naming the leaderboard, with its best score when it has one. */
    public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
        checkConnected(client);
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("leaderboard_id", leaderboardId);
        if (bestScores.containsKey(leaderboardId)) {
            intent.putExtra("best_score", (long) bestScores.get(leaderboardId));
        }
        return intent;
    }

    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        checkConnected(client);
        bestScores.merge(leaderboardId, score, Math::max);
    }

    private static void checkConnected(GoogleApiClient client) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
    }
}
