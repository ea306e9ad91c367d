/*
 * Looks up a single player's icon URI by id through the Play Games players API, blocking the
 * calling thread until the result arrives.
 */
package com.elridor.doublemill3.playgames;

import android.net.Uri;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.Players;

public class PlayerIconLoader {
    private final PlayGamesHelper connection;

    public PlayerIconLoader(PlayGamesHelper connection) {
        this.connection = connection;
    }

    /**
     * Returns null when signed out, when the load fails, or when the buffer does not hold exactly
     * one player. The buffer is released after it is read.
     */
    public Uri loadIconUri(String playerId) {
        Uri uri = null;
        PlayerBuffer playerBuffer = loadPlayerBuffer(playerId);
        if (playerBuffer != null) {
            if (playerBuffer.getCount() == 1) {
                uri = playerBuffer.get(0).getIconImageUri();
            }
            playerBuffer.release();
        }
        return uri;
    }

    private PlayerBuffer loadPlayerBuffer(String playerId) {
        if (connection.isSignedIn()) {
            Players.LoadPlayersResult loadPlayersResult = Games.Players.loadPlayer(connection.getApiClient(), playerId).await();
            if (loadPlayersResult.getStatus().isSuccess()) {
                return loadPlayersResult.getPlayers();
            }
        }
        return null;
    }
}
