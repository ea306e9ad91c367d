/*
 * Starts turn-based Play Games matches and sets up the local GameSession for each. createMatch
 * either asks the server for a new match from the opponent-picker result or takes a rematch's
 * match directly, and both paths meet in CreateMatchCallback.initializeGame. A match without data
 * is new: colors are drawn at random, a session is stored in the repository and the first turn is
 * sent with the serialized RemoteGame. A match with data is rebuilt from it, its turns are
 * replayed into a new session, and a ShowStageEvent opens that session. Errors are posted to the
 * EventBus and the match is cancelled through the controller.
 */
package com.elridor.doublemill3.playgames;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;
import com.elridor.doublemill3.model.ActionEntry;
import com.elridor.doublemill3.model.ShowStageEvent;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.game2.PlayerType;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

class MatchManager {

    private final PlayGamesController controller;
    private final GameSessionRepository repository;
    private final String localPlayerId;
    private final EventBus eventBus;
    private final Gson serializer;
    private final GoogleApiClient apiClient;

    MatchManager(GoogleApiClient apiClient,
                 PlayGamesController controller,
                 GameSessionRepository repository,
                 EventBus eventBus,
                 Gson serializer,
                 String localPlayerId) {
        this.controller = controller;
        this.repository = repository;
        this.localPlayerId = localPlayerId;
        this.eventBus = eventBus;
        this.serializer = serializer;
        this.apiClient = apiClient;
    }

    /**
     * Reads the picker result extras: "players" holds the invited ids, and the two auto-match
     * counts decide whether random opponents are added.
     */
    void createMatch(@NonNull Intent matchData) {
        TurnBasedMatchConfig turnBasedMatchConfig = TurnBasedMatchConfig.builder()
                .addInvitedPlayers(matchData.getStringArrayListExtra("players"))
                .setAutoMatchCriteria(buildAutoMatchCriteria(matchData))
                .build();

        Games.TurnBasedMultiplayer.createMatch(apiClient, turnBasedMatchConfig)
                .setResultCallback(new CreateMatchCallback());
    }

    /**
     * Skips the server create call. The Status(0) built here is used only if initializeGame has to
     * report an error.
     */
    void createMatch(@NonNull TurnBasedMatch match) {
        // A rematch's match is set up the same way as one created from the opponent picker.
        new CreateMatchCallback().initializeGame(new Status(0), match);
    }

    @Nullable
    private Bundle buildAutoMatchCriteria(@NonNull Intent matchData) {
        // Missing extras read as 0, which disables auto-matching below.
        int minAutoMatchPlayers = matchData.getIntExtra("min_automatch_players", 0);
        int maxAutoMatchPlayers = matchData.getIntExtra("max_automatch_players", 0);
        // Criteria are built only when at least one auto-match player is requested; otherwise null
        // is returned and the match holds only the invited players. The last argument is the
        // exclusive bit mask, left at 0.
        return minAutoMatchPlayers > 0
                ? RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, 0)
                : null;
    }

    /**
     * The session is created and stored before the server call, so UpdateMatchCallback can either
     * show it or delete it once the result arrives. The turn is handed to whichever participant
     * controller.participantIdFor resolves for the white player type.
     */
    void takeTurn(@NonNull TurnBasedMatch match) {
        GameSession gameSession = createSession(match);
        RemoteGame game = createGame(match, gameSession);
        Games.TurnBasedMultiplayer
                .takeTurn(apiClient,
                        match.getMatchId(),
                        serializer.toJson(game).getBytes(),
                        controller.participantIdFor(match, gameSession.getWhitePlayerType()))
                .setResultCallback(new UpdateMatchCallback(gameSession));
    }

    @NonNull
    private RemoteGame createGame(@NonNull TurnBasedMatch match, @NonNull GameSession gameSession) {
        return controller.buildGame(match,
                gameSession.getWhitePlayerType(),
                gameSession.getBlackPlayerType(),
                gameSession.getTurnValues());
    }

    @NonNull
    private GameSession createSession(@NonNull TurnBasedMatch match) {
        // randomly assign the colors
        PlayerType white = PlayerType.LOCAL;
        PlayerType black = PlayerType.REMOTE;
        // Coin flip: when it comes up true the colors swap, so the local player plays black and
        // the remote player white.
        if (new Random().nextBoolean()) {
            white = PlayerType.REMOTE;
            black = PlayerType.LOCAL;
        }

        // The session records the match id, the local player id and the current time as its
        // creation time.
        GameSession game = repository.createRemoteGame(GameMode.MULTIPLAYER_REMOTE,
                white,
                black,
                match.getMatchId(),
                localPlayerId,
                System.currentTimeMillis());
        ParticipantInfoHelper.storeRemotePlayerInfo(repository, game, match);
        return game;
    }

    /**
     * The match is null when creation failed before any match existed; in that case only the error
     * is posted and nothing is cancelled.
     */
    private void reportError(@NonNull Status status,
                             @Nullable TurnBasedMatch match,
                             @NonNull String messagePrefix) {
        eventBus.post(new ActionEntry(messagePrefix + " (" + status.getStatusCode() + " " + status.getStatusMessage() + ")"));
        if (match != null) {
            controller.cancelMatch(match.getMatchId());
        }
    }

    private class CreateMatchCallback implements ResultCallback<TurnBasedMultiplayer.InitiateMatchResult> {

        @Override
        public void onResult(@NonNull TurnBasedMultiplayer.InitiateMatchResult initiateMatchResult) {
            Status status = initiateMatchResult.getStatus();
            if (status.isSuccess()) {
                initializeGame(status, initiateMatchResult.getMatch());
            } else {
                reportError(status, initiateMatchResult.getMatch(), "Could not create match.");
            }
        }

        /**
         * Whether the match already carries data decides between sending a first turn and
         * rebuilding the game from the stored state.
         */
        private void initializeGame(@NonNull Status status, @NonNull TurnBasedMatch match) {
            if (match.getData() == null) {
                try {
                    // Any exception while building or sending the first turn is reported, which
                    // also cancels the match.
                    takeTurn(match);
                } catch (Exception e) {
                    reportError(status, match, "Could not create data to initialize match.");
                }
            } else {
                try {
                    RemoteGame game = controller.parseGame(match);
                    GameSession gameSession = controller.createGameSession(match, game);
                    ParticipantInfoHelper.storeRemotePlayerInfo(repository, gameSession, match);
                    // Turns must be replayed before the stage is shown so the session holds the
                    // full move history.
                    applyTurns(gameSession, game);
                    eventBus.post(new ShowStageEvent(gameSession.getId()));
                } catch (Exception e) {
                    reportError(status, match, "Could create game from initial match.");
                }
            }
        }

        private void applyTurns(@NonNull GameSession gameSession, @NonNull RemoteGame game) {
            List<Integer> turns = game.getTurns();
            for (int i = 0; i < turns.size(); i++) {
                // Every replayed move gets the game's single last-modified time, not a time of its
                // own.
                repository.addMoveAt(gameSession, turns.get(i), game.getLastModified());
            }
        }
    }

    private class UpdateMatchCallback implements ResultCallback<TurnBasedMultiplayer.UpdateMatchResult> {

        private final GameSession gameSession;

        UpdateMatchCallback(@NonNull GameSession gameSession) {
            this.gameSession = gameSession;
        }

        @Override
        public void onResult(@NonNull TurnBasedMultiplayer.UpdateMatchResult result) {
            Status status = result.getStatus();
            if (status.isSuccess()) {
                // Success opens the newly created session.
                eventBus.post(new ShowStageEvent(gameSession.getId()));
            } else {
                // On failure the local session is deleted too, so no session stays open for a
                // match whose first turn never reached the server.
                reportError(status, result.getMatch(), "Could not initiate match.");
                repository.deleteGame(gameSession);
            }
        }

    }
}
