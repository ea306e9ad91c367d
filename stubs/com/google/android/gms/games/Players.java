// Stand-in for Play Games' Players API (com.google.android.gms.games.Players); served by Games.
package com.google.android.gms.games;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Players {
    Player getCurrentPlayer(GoogleApiClient client);

    String getCurrentPlayerId(GoogleApiClient client);

    PendingResult<LoadPlayersResult> loadPlayer(GoogleApiClient client, String playerId);

    interface LoadPlayersResult extends Result {
        PlayerBuffer getPlayers();
    }
}
