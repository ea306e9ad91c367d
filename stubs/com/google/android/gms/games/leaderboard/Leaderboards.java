// Stand-in for Play Games' Leaderboards API (com.google.android.gms.games.leaderboard.Leaderboards); served by Games.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Leaderboards {
    PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId,
                                                                          int span, int leaderboardCollection);

    void submitScore(GoogleApiClient client, String leaderboardId, long score);

    Intent getAllLeaderboardsIntent(GoogleApiClient client);

    interface LoadPlayerScoreResult extends Result {
        LeaderboardScore getScore();
    }
}
