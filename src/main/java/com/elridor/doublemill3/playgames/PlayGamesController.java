/*
 * Drives the turn-based multiplayer flow on top of the API client held by PlayGamesHelper. It
 * launches the opponent picker and invitation inbox, takes their results, and hands matches to
 * MatchManager, MatchSynchronizer, MatchFinisher and TurnTaker, which are given this controller
 * and call back into its package-private helpers. Once register() has subscribed it to the
 * EventBus, the sticky connected event installs match and invitation listeners and starts a match
 * sync. Pending invitations are kept in memory and republished as a sticky event whenever they
 * change. openOpponentPicker, showInvitationInbox, loadMatch, finishMatch and submitTurn return
 * without action when not signed in.
 */
package com.elridor.doublemill3.playgames;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer.InitiateMatchResult;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer.LoadMatchResult;
import com.google.gson.Gson;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.model.ActionEntry;
import com.elridor.doublemill3.model.PlayGamesConnectedEvent;
import com.elridor.doublemill3.model.ShowStageEvent;
import com.elridor.doublemill3.model.PlayGamesInvitationsChangedEvent;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.game2.PlayerType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlayGamesController {
    private final Activity activity;
    private final EventBus eventBus;
    private final PlayGamesHelper connection;
    private final LeaderboardsHelper leaderboards;
    private final Achievements achievements;
    private final PlayerProfile playerProfile;
    private final GameSessionRepository repository;
    private final Gson gson;
    private final PlayGamesLauncher launcher;

    /**
     * Pending invitations, newest first when added by the listener; the listener edits it in
     * place, and updateInvitations replaces it outright.
     */
    private List<InvitationInfo> invitations;

    public PlayGamesController(
            Activity activity,
            PlayGamesHelper connection,
            PlayerProfile playerProfile,
            LeaderboardsHelper leaderboards,
            Achievements achievements,
            GameSessionRepository repository,
            EventBus eventBus,
            Gson gson,
            PlayGamesLauncher launcher) {
        this.activity = activity;
        this.eventBus = eventBus;
        this.connection = connection;
        this.leaderboards = leaderboards;
        this.achievements = achievements;
        this.playerProfile = playerProfile;
        this.repository = repository;
        this.gson = gson;
        this.launcher = launcher;

        invitations = new ArrayList<>();
    }

    /**
     * Needed before onPlayGameServicesConnected can fire; since that subscription is sticky,
     * registering after the connection still delivers the last connected event.
     */
    public void register() {
        eventBus.register(this);
    }

    public void unregister() {
        eventBus.unregister(this);
    }

    /**
     * The codes 10002 and 10003 are the ones passed by openOpponentPicker and showInvitationInbox.
     * A picked opponent starts a new match through MatchManager. An accepted inbox entry is
     * processed and shown, and the inbox case reloads matches for any result code, including a
     * cancel.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        switch (requestCode) {
            case 10002:
                if (resultCode == Activity.RESULT_OK) {
                    new MatchManager(connection.getApiClient(), this, repository, eventBus, gson, playerProfile.getPlayerId()).createMatch(data);
                }
                break;
            case 10003:
                if (resultCode == Activity.RESULT_OK) {
                    // The extra may be absent, in which case getParcelableExtra gives null and
                    // handleMatch ignores it.
                    TurnBasedMatch invitedMatch = data.getParcelableExtra(Multiplayer.EXTRA_TURN_BASED_MATCH);
                    handleMatch(invitedMatch);
                }
                loadMatches();
                break;
        }
    }

    /**
     * Listeners are registered again on each delivery of this event. A match carried in the
     * connection hint is processed and shown before the full reload runs.
     */
    @Subscribe(sticky = true)
    public void onPlayGameServicesConnected(PlayGamesConnectedEvent event) {
        Games.TurnBasedMultiplayer.registerMatchUpdateListener(connection.getApiClient(),
                new MatchUpdateListener());

        Games.Invitations.registerInvitationListener(connection.getApiClient(), new InvitationListener());

        if (event.getConnectionHint() != null) {
            TurnBasedMatch match = event.getConnectionHint().getParcelable(Multiplayer.EXTRA_TURN_BASED_MATCH);
            handleMatch(match);
        }
        loadMatches();
    }

    /**
     * Any match update triggers a full reload through MatchSynchronizer rather than processing
     * only the received match.
     */
    private class MatchUpdateListener implements OnTurnBasedMatchUpdateReceivedListener {
        @Override
        public void onTurnBasedMatchReceived(TurnBasedMatch match) {
            loadMatches();
        }

        @Override
        public void onTurnBasedMatchRemoved(String matchId) {
        }
    }

    private class InvitationListener implements OnInvitationReceivedListener {
        @Override
        public void onInvitationReceived(Invitation invitation) {
            // Inserting at index 0 keeps the newest invitation first; the updated list is then
            // republished as a sticky event.
            invitations.add(0, new InvitationInfo(invitation.getInvitationId(), invitation.getInviter().getDisplayName()));
            eventBus.postSticky(new PlayGamesInvitationsChangedEvent(invitations));
        }

        @Override
        public void onInvitationRemoved(String id) {
            // Drops entries whose id matches the removed invitation, then republishes through
            // updateInvitations, which also handles the list becoming empty.
            for (int i = 0; i < invitations.size(); i++) {
                InvitationInfo invitationInfo = invitations.get(i);
                if (invitationInfo.getInvitationId().equals(id)) {
                    invitations.remove(invitationInfo);
                }
            }
            updateInvitations(invitations);
        }
    }

    /**
     * Each call builds a fresh MatchSynchronizer with the current player id, so no sync state
     * carries over between calls.
     */
    public void loadMatches() {
        new MatchSynchronizer(this, connection, leaderboards, achievements,
                repository, eventBus, playerProfile.getPlayerId()).loadMatches();
    }

    /**
     * A null match is ignored, and ShowStageEvent is posted only when processMatch returns a
     * session.
     */
    private void handleMatch(TurnBasedMatch match) {
        if (match != null) {
            final GameSession gameSession = new MatchSynchronizer(this, connection, leaderboards, achievements,
                    repository, eventBus, playerProfile.getPlayerId()).processMatch(match);
            if (gameSession != null) {
                eventBus.post(
                        new ShowStageEvent(gameSession.getId())
                );
            }
        }
    }

    public void openOpponentPicker() {
        if (!connection.isSignedIn()) {
            return;
        }

        // Asks for exactly one opponent (minimum 1, maximum 1) with automatch allowed; the result
        // comes back to onActivityResult under 10002.
        Intent intent = Games.TurnBasedMultiplayer.getSelectOpponentsIntent(connection.getApiClient(), 1, 1, true);
        try {
            activity.startActivityForResult(intent, 10002);
        } catch (Exception e) {
            eventBus.post(new ActionEntry(
                    activity.getString(R.string.play_games_app_could_not_open),
                    activity.getString(R.string.play_games_app_could_not_open_action),
                    OpenPlayStoreRunnable.create(launcher)
            ));
        }
    }

    public void showInvitationInbox(Activity activity) {
        if (!connection.isSignedIn()) {
            return;
        }

        // Starts the inbox from the activity passed in, not the field; its result is handled by
        // onActivityResult under 10003, so that activity must forward its results here.
        activity.startActivityForResult(Games.Invitations.getInvitationInboxIntent(connection.getApiClient()),
                10003);
    }

    /**
     * When signed out the callback is never invoked, so callers must not wait on it.
     */
    public void loadMatch(String matchId, ResultCallback<LoadMatchResult> callback) {
        if (!connection.isSignedIn()) {
            return;
        }

        Games.TurnBasedMultiplayer.loadMatch(connection.getApiClient(), matchId).setResultCallback(callback);
    }

    public void finishMatch(GameSession session, final Game game) {
        if (!connection.isSignedIn()) {
            return;
        }

        // Each call uses a new MatchFinisher with the session's match id and both player types.
        new MatchFinisher(this, connection.getApiClient(), eventBus, gson).finishMatch(
                session.getMatchId(),
                session.getWhitePlayerType(),
                session.getBlackPlayerType(),
                game
        );
    }

    public void submitTurn(GameSession session, final Game game) {
        if (!connection.isSignedIn()) {
            return;
        }

        // Each call uses a new TurnTaker with the session's match id and both player types.
        new TurnTaker(this, connection.getApiClient(), eventBus, gson).takeTurn(
                session.getMatchId(),
                session.getWhitePlayerType(),
                session.getBlackPlayerType(),
                game
        );
    }

    void cancelMatch(String matchId) {
        // No result callback is attached, so the outcome of the cancel is not observed here.
        Games.TurnBasedMultiplayer.cancelMatch(connection.getApiClient(), matchId);
    }

    /**
     * The local player is white when the stored game names no white participant or names this
     * player; otherwise the opponent is white. Example: white id "p_1" and own id "p_2" give white
     * REMOTE and black LOCAL, while a null white id gives white LOCAL. The session's last-modified
     * time is the one parseGame set.
     */
    GameSession createGameSession(TurnBasedMatch match, RemoteGame game) {
        String myParticipantId = match.getParticipantId(playerProfile.getPlayerId());
        String whiteParticipantId = game.getWhiteParticipantId();
        PlayerType white = PlayerType.REMOTE;
        PlayerType black = PlayerType.LOCAL;
        if (whiteParticipantId == null || whiteParticipantId.equals(myParticipantId)) {
            white = PlayerType.LOCAL;
            black = PlayerType.REMOTE;
        }
        return repository.createRemoteGame(
                GameMode.MULTIPLAYER_REMOTE,
                white,
                black,
                match.getMatchId(),
                playerProfile.getPlayerId(),
                game.getLastModified());
    }

    /**
     * Match data is the JSON form of RemoteGame, and the match's last-updated timestamp replaces
     * any lastModified value the JSON held. Returns null when the match carries no data.
     */
    RemoteGame parseGame(TurnBasedMatch match) {
        byte[] data = match.getData();
        if (data != null) {
            RemoteGame remoteGame = gson.fromJson(new String(data), RemoteGame.class);
            remoteGame.setLastModified(match.getLastUpdatedTimestamp());
            return remoteGame;
        }
        return null;
    }

    /**
     * Builds the shape that parseGame reads back: the turn list plus a participant id for each
     * colour. lastModified is left unset here.
     */
    RemoteGame buildGame(TurnBasedMatch match, PlayerType white, PlayerType black, List<Integer> turns) {
        RemoteGame remoteGame = new RemoteGame();
        remoteGame.setTurns(turns);
        remoteGame.setWhiteParticipantId(participantIdFor(match, white));
        remoteGame.setBlackParticipantId(participantIdFor(match, black));
        return remoteGame;
    }

    /**
     * LOCAL maps to this player's participant id in the match, and REMOTE maps to the description
     * participant. Any other type yields null, which createGameSession reads as the local player
     * being white.
     */
    String participantIdFor(TurnBasedMatch match, PlayerType playerType) {
        if (playerType == PlayerType.LOCAL) {
            return match.getParticipantId(playerProfile.getPlayerId());
        } else if (playerType == PlayerType.REMOTE) {
            return match.getDescriptionParticipantId();
        }
        return null;
    }

    /**
     * Replaces the stored list with the caller's list and publishes it. An empty list posts an
     * empty sticky event only when a sticky invitation event already exists.
     */
    void updateInvitations(List<InvitationInfo> invitations) {
        this.invitations = invitations;
        if (invitations.isEmpty()) {
            if (eventBus.getStickyEvent(PlayGamesInvitationsChangedEvent.class) == null) {
                // no earlier invitation list to clear
                return;
            }
            eventBus.postSticky(new PlayGamesInvitationsChangedEvent(Collections.emptyList()));
        } else {
            eventBus.postSticky(new PlayGamesInvitationsChangedEvent(invitations));
        }
    }

    /**
     * Does nothing when signed out, since loadMatch then never calls back. When the match cannot
     * be loaded or rematched, the error carries the load status.
     */
    public void requestRematch(final GameSession session) {
        // Runs three async steps: load the match, check canRematch on the loaded copy, then
        // request the rematch and turn the new match into a local session through MatchManager.
        // Each failure posts an ActionEntry instead.
        loadMatch(session.getMatchId(), new ResultCallback<LoadMatchResult>() {
            @Override
            public void onResult(LoadMatchResult result) {
                if (result.getStatus().isSuccess()) {
                    if (result.getMatch().canRematch()) {
                        Games.TurnBasedMultiplayer.rematch(connection.getApiClient(), session.getMatchId())
                                .setResultCallback(new ResultCallback<InitiateMatchResult>() {
                                    @Override
                                    public void onResult(InitiateMatchResult initiateMatchResult) {
                                        if (initiateMatchResult.getStatus().isSuccess()) {
                                            TurnBasedMatch match = initiateMatchResult.getMatch();
                                            // PlayGamesController.this is required here because
                                            // plain this refers to the anonymous callback.
                                            new MatchManager(connection.getApiClient(), PlayGamesController.this, repository,
                                                    eventBus, gson, playerProfile.getPlayerId()).createMatch(match);
                                        } else {
                                            postError("Initiating rematch failed.", initiateMatchResult.getStatus());
                                        }
                                    }
                                });
                    } else {
                        postError("Could not request rematch.", result.getStatus());
                    }
                } else {
                    postError("Could not load match for rematch.", result.getStatus());
                }
            }
        });
    }

    private void postError(String message, Status status) {
        // Appends the status code and status message in parentheses after the text, so the user
        // sees why the request failed.
        eventBus.post(new ActionEntry(message + " (" + status.getStatusCode() + " " + status.getStatusMessage() + ")"));
    }
}
