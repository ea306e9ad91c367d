/*
 * Ends a turn-based Play Games match. finishMatch loads the match asynchronously and rebuilds the
 * RemoteGame through PlayGamesController from the loaded match, both player types and the local
 * game's turns. It then sends that game as JSON together with one ParticipantResult per color. A
 * failure at either async step is posted to the EventBus as an ActionEntry carrying the status
 * code and message; nothing is retried.
 */
package com.elridor.doublemill3.playgames;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.elridor.doublemill3.model.ActionEntry;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.PlayerType;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class MatchFinisher {

    private final PlayGamesController controller;
    private final GoogleApiClient apiClient;
    private final EventBus eventBus;
    private final Gson serializer;

    MatchFinisher(PlayGamesController controller, GoogleApiClient apiClient, EventBus eventBus, Gson serializer) {
        this.controller = controller;
        this.apiClient = apiClient;
        this.eventBus = eventBus;
        this.serializer = serializer;
    }

    /**
     * Returns at once; all work happens in the loadMatch callback, so the final data is built on
     * the match as the server currently holds it.
     */
    void finishMatch(@NonNull String matchId,
                     @NonNull PlayerType white,
                     @NonNull PlayerType black,
                     @NonNull Game game) {
        Games.TurnBasedMultiplayer.loadMatch(apiClient, matchId).setResultCallback(result -> {
            Status status = result.getStatus();
            if (status.isSuccess()) {
                RemoteGame remoteGame = controller.buildGame(result.getMatch(), white, black, game.getTurns());
                completeMatch(remoteGame, buildResults(remoteGame, game), matchId);
            } else {
                reportError("Could not load match to finish.", status);
            }
        });
    }

    private void completeMatch(@NonNull RemoteGame remoteGame,
                               @NonNull List<ParticipantResult> results,
                               @NonNull String matchId) {
        // The serialized game becomes the match's final data; getBytes() with no argument uses the
        // platform default charset. Success is silent and only a failure is reported.
        Games.TurnBasedMultiplayer.finishMatch(apiClient, matchId, serializer.toJson(remoteGame).getBytes(), results)
                .setResultCallback(matchResult -> {
                    if (!matchResult.getStatus().isSuccess()) {
                        reportError("Could not finish match.", matchResult.getStatus());
                    }
                });
    }

    @NonNull
    private List<ParticipantResult> buildResults(@NonNull RemoteGame remoteGame, @NonNull Game game) {
        // The list always holds two results: white's participant with color 0 and black's with
        // color 1. buildResult compares these numbers against game.getWinningColor().
        return Arrays.asList(buildResult(remoteGame.getWhiteParticipantId(), 0, game),
                buildResult(remoteGame.getBlackParticipantId(), 1, game));
    }

    @NonNull
    private ParticipantResult buildResult(@NonNull String participantId,
                                          int color,
                                          @NonNull Game game) {
        int placing;
        int result;

        // Decisive endings (normal, expired, give up) give the winner placing 1 and the loser
        // placing 2. Every draw kind gives both players a tie at placing 1. Any other state yields
        // MATCH_RESULT_NONE with placing -1.
        switch (game.getState()) {
            case FINISHED_NORMAL:
            case FINISHED_EXPIRED:
            case GIVE_UP:
                // Example: black wins a normal game, so the winning color is 1. White's result
                // (color 0) is a loss at placing 2, and black's is a win at placing 1.
                if (game.getWinningColor() == color) {
                    result = ParticipantResult.MATCH_RESULT_WIN;
                    placing = 1;
                } else {
                    result = ParticipantResult.MATCH_RESULT_LOSS;
                    placing = 2;
                }
                break;
            case DRAW:
            case DRAW_50_MOVES:
            case DRAW_3_REPEATING_POSITIONS:
                result = ParticipantResult.MATCH_RESULT_TIE;
                placing = 1;
                break;
            default:
                result = ParticipantResult.MATCH_RESULT_NONE;
                placing = -1;
                // No result
        }
        return new ParticipantResult(participantId, result, placing);
    }

    /**
     * Shared by both failure paths; the message is the prefix followed by the status code and
     * status message in parentheses.
     */
    private void reportError(@NonNull String messagePrefix, @NonNull Status status) {
        eventBus.post(new ActionEntry(messagePrefix + " (" + status.getStatusCode() + " " + status.getStatusMessage() + ")"));
    }
}
