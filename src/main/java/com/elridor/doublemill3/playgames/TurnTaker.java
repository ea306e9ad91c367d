/*
 * Sends one move of a turn-based Play Games match. takeTurn loads the match and rebuilds the
 * RemoteGame through PlayGamesController from it, both player types and the local game's turns. It
 * then passes the serialized game to the participant whose color moves next. Load and send
 * failures are posted to the EventBus as an ActionEntry carrying the status code and message, and
 * success is silent.
 */
package com.elridor.doublemill3.playgames;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.elridor.doublemill3.model.ActionEntry;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.PlayerType;

import org.greenrobot.eventbus.EventBus;

class TurnTaker {

    private final PlayGamesController controller;
    private final GoogleApiClient apiClient;
    private final EventBus eventBus;
    private final Gson serializer;

    TurnTaker(PlayGamesController controller,
              GoogleApiClient apiClient,
              EventBus eventBus,
              Gson serializer) {
        this.controller = controller;
        this.apiClient = apiClient;
        this.eventBus = eventBus;
        this.serializer = serializer;
    }

    /**
     * Returns at once; the send happens in the loadMatch callback, so the data is built on the
     * match as the server currently holds it.
     */
    void takeTurn(@NonNull String matchId,
                  @NonNull PlayerType white,
                  @NonNull PlayerType black,
                  @NonNull Game game) {
        Games.TurnBasedMultiplayer.loadMatch(apiClient, matchId)
                .setResultCallback(result -> {
                    Status status = result.getStatus();
                    if (status.isSuccess()) {
                        RemoteGame remoteGame = controller.buildGame(result.getMatch(),
                                white,
                                black,
                                game.getTurns());
                        sendTurn(matchId, remoteGame, getParticipantId(remoteGame, game.getNextTurnColor()));
                    } else {
                        reportError("Could not load match to update.", status);
                    }
                });
    }

    @Nullable
    private String getParticipantId(@NonNull RemoteGame remoteGame, int nextColor) {
        // Color 0 maps to white's participant and 1 to black's. Any other color yields null, which
        // is passed on as the next participant.
        if (nextColor == 0) {
            return remoteGame.getWhiteParticipantId();
        } else if (nextColor == 1) {
            return remoteGame.getBlackParticipantId();
        } else {
            return null;
        }
    }

    private void sendTurn(@NonNull String matchId, @NonNull RemoteGame remoteGame, @Nullable String participantId) {
        // The serialized game replaces the match data; getBytes() with no argument uses the
        // platform default charset.
        Games.TurnBasedMultiplayer.takeTurn(apiClient, matchId, serializer.toJson(remoteGame).getBytes(), participantId)
                .setResultCallback(result -> {
                    if (!result.getStatus().isSuccess()) {
                        reportError("Could not take turn on match.", result.getStatus());
                    }
                });
    }

    private void reportError(@NonNull String messagePrefix, @NonNull Status status) {
        eventBus.post(new ActionEntry(messagePrefix + " (" + status.getStatusCode() + " " + status.getStatusMessage() + ")"));
    }
}
