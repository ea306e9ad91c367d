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

/**
 * Brings local sessions in line with turn-based matches. It replays missing turns, records
 * finishes, expiries and cancellations, and collects invitations.
 */
class MatchSynchronizer {

    private final PlayGamesController controller;
    private final PlayGamesHelper client;
    private final LeaderboardsHelper leaderboards;
    private final Achievements achievements;
    private final GameSessionRepository repository;
    private final EventBus eventBus;
    private final String playerId;

    MatchSynchronizer(PlayGamesController controller, PlayGamesHelper client, LeaderboardsHelper leaderboards,
                      Achievements achievements, GameSessionRepository repository, EventBus eventBus, String playerId) {
        this.controller = controller;
        this.client = client;
        this.leaderboards = leaderboards;
        this.achievements = achievements;
        this.repository = repository;
        this.eventBus = eventBus;
        this.playerId = playerId;
    }

    void loadMatches() {
        Games.TurnBasedMultiplayer.loadMatchesByStatus(
                client.getApiClient(), 0, TurnBasedMatch.MATCH_TURN_STATUS_ALL)
                .setResultCallback(result -> {
                    // Matches and invitations are processed only when result.getStatus().isSuccess()
                    // holds.
                    if (result.getStatus().isSuccess()) {
                        LoadMatchesResponse loadedMatches = result.getMatches();
                        // Each buffer is processed and released on its own: my turn, their turn,
                        // completed, then invitations.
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
        // The release comes after the loop, so matches from the buffer must not be kept past this
        // point.
        loadedMatches.release();
        // A new LoadMatchesCompletedEvent goes to eventBus.post once per buffer, even for an empty one.
        eventBus.post(new LoadMatchesCompletedEvent());
    }

    /**
     * Returns the local session for a match, building one when none exists for this player and
     * match id. Returns null when the match does not parse or no session can be built.
     */
    GameSession processMatch(TurnBasedMatch match) {
        RemoteGame remoteGameState = controller.parseGame(match);
        if (remoteGameState == null) return null;
        GameSession gameSession = repository.getSessionByMatchId(playerId, match.getMatchId());
        boolean dataUpdated = false;
        if (gameSession == null) {
            gameSession = controller.createGameSession(match, remoteGameState);
            // A newly built session already counts as an update.
            dataUpdated = gameSession != null;
        }
        if (gameSession != null) {
            ParticipantInfoHelper.publishDescription(repository, gameSession, match);
            // |= keeps dataUpdated true after creation even when the sync changes nothing.
            dataUpdated |= syncMatchState(gameSession, remoteGameState, match);
            if (dataUpdated)
                eventBus.post(new GameChangedEvent(gameSession.getId(), remoteGameState.getTurns()));
            return gameSession;
        }
        return null;
    }

    private boolean syncMatchState(GameSession gameSession, RemoteGame remoteGameState, TurnBasedMatch match) {
        // The board is rebuilt from stored turns with a tracker attached, so replayed remote turns
        // fire achievement events.
        Game board = new Game(gameSession.getTurnValues());
        board.addListener(new AchievementTracker(achievements, repository, gameSession));

        // All four steps always run. Turns must be replayed first, because the finish and expiry
        // checks read the resulting board state.
        final boolean turnsSynced = syncTurns(gameSession, remoteGameState, board);
        final boolean finished = finishMatchIfOver(gameSession, match, board);
        final boolean expired = expireMatch(gameSession, match, board);
        final boolean declined = declineInvitation(gameSession, match);

        return turnsSynced | finished | expired | declined;
    }

    private boolean syncTurns(GameSession gameSession, RemoteGame remoteGameState, Game board) {
        boolean dataUpdated = false;
        // Starts at the local turn count: with 5 local and 8 remote turns, indices 5, 6 and 7 are
        // replayed. A remote list no longer than the local one replays nothing.
        for (int missingTurn = board.getTurns().size(); missingTurn < remoteGameState.getTurns().size(); missingTurn++) {
            int turn = remoteGameState.getTurns().get(missingTurn);
            board.makeMove(turn);
            // Every replayed move gets the remote game's lastModified, not a time of its own.
            repository.addMoveAt(gameSession, turn, remoteGameState.getLastModified());
            dataUpdated = true;
        }
        return dataUpdated;
    }

    private boolean finishMatchIfOver(GameSession gameSession, TurnBasedMatch match, Game board) {
        // Only the change from unfinished to finished is handled, so a later sync neither finishes
        // the match nor submits scores again.
        if (!gameSession.getGameStateType().isFinished() && board.getState().isFinished()) {
            repository.updateGameStateAt(gameSession, board.getState(), board.getWinningColor(),
                    match.getLastUpdatedTimestamp());
            Games.TurnBasedMultiplayer.finishMatch(client.getApiClient(), match.getMatchId());
            leaderboards.submitToLeaderboards(gameSession);
            return true;
        }
        return false;
    }

    private boolean expireMatch(GameSession gameSession, TurnBasedMatch match, Game board) {
        // Skipped once the session is finished, so an expiry never overrides an earlier result.
        if (match.getStatus() == TurnBasedMatch.MATCH_STATUS_EXPIRED && !gameSession.getGameStateType().isFinished()) {
            // With at most one turn the match counts as a declined invitation with color 2.
            // Otherwise FINISHED_EXPIRED is stored with the opponent of the next mover as winner.
            if (board.getTurns().size() <= 1)
                repository.updateGameStateAt(gameSession, GameState.INVITATION_DECLINED, 2,
                        match.getLastUpdatedTimestamp());
            else
                repository.updateGameStateAt(gameSession, GameState.FINISHED_EXPIRED,
                        Board.getOpponentColor(board.getNextTurnColor()),
                        match.getLastUpdatedTimestamp());
            return true;
        }
        return false;
    }

    private boolean declineInvitation(GameSession gameSession, TurnBasedMatch match) {
        // The state check makes a cancellation take effect once, so the leaderboards are not
        // submitted again on later syncs.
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
        List<InvitationInfo> invitations = new ArrayList<>();
        if (loadedInvitations.getCount() > 0) {
            for (int i = 0; i < loadedInvitations.getCount(); i++) {
                Invitation invitation = loadedInvitations.get(i);
                invitations.add(new InvitationInfo(invitation.getInvitationId(),
                        invitation.getInviter().getDisplayName()));
            }
        }
        // Released only after the id and inviter name are copied into InvitationInfo objects.
        loadedInvitations.release();
        // Called even with an empty list.
        controller.updateInvitations(invitations);
    }

}
