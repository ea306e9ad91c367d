/*
 * Pulls the signed-in player's turn-based matches and invitations from Play Games and merges them
 * into the local session store. Each match is parsed, tied to a stored session by match id or to a
 * new one, its missing turns are replayed through a Game with an AchievementTracker and saved, and
 * finish, expiry and cancellation are recorded. A GameChangedEvent goes out for each changed
 * session and a LoadMatchesCompletedEvent after each buffer; invitations reach the controller as a
 * list.
 */
package com.elridor.doublemill3.playgames;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.turnbased.LoadMatchesResponse;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchBuffer;
import com.elridor.doublemill3.model.GameChangedEvent;
import com.elridor.doublemill3.model.LoadMatchesCompletedEvent;
import com.elridor.doublemill3.game.Board;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

class MatchSynchronizer {

    private final PlayGamesController controller;
    private final PlayGamesHelper client;
    private final LeaderboardsHelper leaderboards;
    private final Achievements achievements;
    private final GameSessionRepository repository;
    private final EventBus eventBus;
    private final String localPlayerId;

    MatchSynchronizer(PlayGamesController controller, PlayGamesHelper client, LeaderboardsHelper leaderboards,
                      Achievements achievements, GameSessionRepository repository, EventBus eventBus, String localPlayerId) {
        this.controller = controller;
        this.client = client;
        this.leaderboards = leaderboards;
        this.achievements = achievements;
        this.repository = repository;
        this.eventBus = eventBus;
        this.localPlayerId = localPlayerId;
    }

    /**
     * Requests matches in every turn status; the result arrives later in the callback, and a
     * failed status drops the whole result without posting any event.
     */
    void loadMatches() {
        Games.TurnBasedMultiplayer.loadMatchesByStatus(
                client.getApiClient(), 0, TurnBasedMatch.MATCH_TURN_STATUS_ALL)
                .setResultCallback(result -> {
                    // Matches and invitations are processed only when result.getStatus().isSuccess()
                    // holds.
                    if (result.getStatus().isSuccess()) {
                        LoadMatchesResponse loadedMatches = result.getMatches();
                        // My-turn, their-turn and completed buffers are processed in that order,
                        // so one load posts three completion events before the invitation list is
                        // passed on.
                        processMatches(loadedMatches.getMyTurnMatches());
                        processMatches(loadedMatches.getTheirTurnMatches());
                        processMatches(loadedMatches.getCompletedMatches());
                        processInvitations(loadedMatches.getInvitations());
                    }
                });
    }

    private void processMatches(TurnBasedMatchBuffer loadedMatches) {
        for (int i = 0; i < loadedMatches.getCount(); i++)
            processMatch(loadedMatches.get(i));
        // Every match is processed before release, since buffer entries should not be used after
        // the buffer is released.
        loadedMatches.release();
        // A new LoadMatchesCompletedEvent goes to eventBus.post once per buffer, even for an empty
        // one.
        eventBus.post(new LoadMatchesCompletedEvent());
    }

    /**
     * Returns the synced session, or null when the match cannot be parsed or no session can be
     * created for it.
     */
    GameSession processMatch(TurnBasedMatch match) {
        RemoteGame remoteGame = controller.parseGame(match);
        if (remoteGame == null) return null;
        // Stored sessions are looked up per local player and match id, so the same match seen
        // again reuses its session instead of making a second one.
        GameSession gameSession = repository.getSessionByMatchId(localPlayerId, match.getMatchId());
        boolean dataUpdated = false;
        if (gameSession == null) {
            gameSession = controller.createGameSession(match, remoteGame);
            dataUpdated = gameSession != null;
        }
        if (gameSession != null) {
            // Remote player info is stored on every pass, but on its own it does not count as a
            // change for the event below.
            ParticipantInfoHelper.storeRemotePlayerInfo(repository, gameSession, match);
            dataUpdated |= syncMatchState(gameSession, remoteGame, match);
            if (dataUpdated)
                eventBus.post(new GameChangedEvent(gameSession.getId(), remoteGame.getTurns()));
            return gameSession;
        }
        return null;
    }

    private boolean syncMatchState(GameSession gameSession, RemoteGame remoteGame, TurnBasedMatch match) {
        // The game is rebuilt from stored turns with a tracker attached, so replayed remote turns
        // fire achievement events.
        Game game = new Game(gameSession.getTurnValues());
        game.addListener(new AchievementTracker(achievements, repository, gameSession));

        // All four steps always run. Turns must be replayed first, because the finish and expiry
        // checks read the resulting game state.
        final boolean turnsSynced = syncTurns(gameSession, remoteGame, game);
        final boolean finished = finishMatchIfOver(gameSession, match, game);
        final boolean expired = expireMatch(gameSession, match, game);
        final boolean canceled = recordCancellation(gameSession, match);

        return turnsSynced | finished | expired | canceled;
    }

    private boolean syncTurns(GameSession gameSession, RemoteGame remoteGame, Game game) {
        boolean dataUpdated = false;
        // Replays only the remote turns beyond those already stored: with 5 stored and 7 remote,
        // indices 5 and 6 are played and saved, each stamped with the remote game's last-modified
        // time; with nothing new the loop does not run and false is returned.
        for (int missingTurn = game.getTurns().size(); missingTurn < remoteGame.getTurns().size(); missingTurn++) {
            int turn = remoteGame.getTurns().get(missingTurn);
            game.makeMove(turn);
            repository.addMoveAt(gameSession, turn, remoteGame.getLastModified());
            dataUpdated = true;
        }
        return dataUpdated;
    }

    private boolean finishMatchIfOver(GameSession gameSession, TurnBasedMatch match, Game game) {
        // Acts only when the stored state is unfinished but the replayed game has finished; it
        // then saves the state and winner at the match's update time, finishes the match on the
        // server and submits to the leaderboards.
        if (!gameSession.getGameStateType().isFinished() && game.getState().isFinished()) {
            repository.updateGameStateAt(gameSession, game.getState(), game.getWinningColor(),
                    match.getLastUpdatedTimestamp());
            Games.TurnBasedMultiplayer.finishMatch(client.getApiClient(), match.getMatchId());
            leaderboards.submitToLeaderboards(gameSession);
            return true;
        }
        return false;
    }

    private boolean expireMatch(GameSession gameSession, TurnBasedMatch match, Game game) {
        if (match.getStatus() == TurnBasedMatch.MATCH_STATUS_EXPIRED && !gameSession.getGameStateType().isFinished()) {
            // An expired match with at most one turn is stored as a declined invitation with color
            // 2; a longer one is stored as expired and credited to the opponent of the color to
            // move.
            if (game.getTurns().size() <= 1)
                repository.updateGameStateAt(gameSession, GameState.INVITATION_DECLINED, 2,
                        match.getLastUpdatedTimestamp());
            else
                repository.updateGameStateAt(gameSession, GameState.FINISHED_EXPIRED,
                        Board.getOpponentColor(game.getNextTurnColor()),
                        match.getLastUpdatedTimestamp());
            return true;
        }
        return false;
    }

    private boolean recordCancellation(GameSession gameSession, TurnBasedMatch match) {
        // A canceled match is recorded as a declined invitation with color 2 unless already stored
        // as one, and the leaderboards are then submitted.
        if (match.getStatus() == TurnBasedMatch.MATCH_STATUS_CANCELED
                && gameSession.getGameStateType() != GameState.INVITATION_DECLINED) {
            repository.updateGameStateAt(gameSession, GameState.INVITATION_DECLINED, 2,
                    match.getLastUpdatedTimestamp());
            leaderboards.submitToLeaderboards(gameSession);
            return true;
        }
        return false;
    }

    private void processInvitations(InvitationBuffer loadedInvitations) {
        // The list is passed to the controller even when empty, after the buffer is released.
        List<InvitationInfo> invitations = new ArrayList<>();
        if (loadedInvitations.getCount() > 0) {
            for (int i = 0; i < loadedInvitations.getCount(); i++) {
                Invitation invitation = loadedInvitations.get(i);
                invitations.add(new InvitationInfo(invitation.getInvitationId(),
                        invitation.getInviter().getDisplayName()));
            }
        }
        loadedInvitations.release();
        controller.updateInvitations(invitations);
    }

}
