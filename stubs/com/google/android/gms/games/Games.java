// Stand-in for Play Games services (com.google.android.gms.games.Games): one fixed local player; turn-based matches, achievements and leaderboard scores live in memory for the process.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.Invitations;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.turnbased.LoadMatchesResponse;
import com.google.android.gms.games.multiplayer.turnbased.OnTurnBasedMatchUpdateReceivedListener;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchBuffer;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every call is made by the local player, except that a turn, finish or cancel on a match whose turn
 * is the opponent's is the opponent acting: that reaches the registered match update listener.
 * A match created with the local player among the invited players is an invitation from a
 * stand-in opponent. The store lives as long as the app: a client of another app (a new process)
 * finds it empty.
 */
public final class Games {
    public static final Api<Void> API = new Api<>();
    public static final TurnBasedMultiplayer TurnBasedMultiplayer = new TurnBasedStandIn();
    public static final Invitations Invitations = new InvitationsStandIn();
    public static final Achievements Achievements = new AchievementsStandIn();
    public static final Leaderboards Leaderboards = new LeaderboardsStandIn();
    public static final Players Players = new PlayersStandIn();

    private static final Status OK = new Status(0);
    /** Play Games' STATUS_MULTIPLAYER_ERROR_INVALID_MATCH. */
    private static final Status NO_MATCH = new Status(6506, "Match not found");
    private static final Player LOCAL_PLAYER = new Player("stand_in_player", "Stand-in Player", "Stand-in");
    private static final String INVITING_PLAYER_ID = "stand_in_opponent";
    private static final String AUTO_MATCHED_PLAYER_ID = "auto_matched_player";

    private static final Map<String, Player> players = new ConcurrentHashMap<>(Collections.singletonMap(LOCAL_PLAYER.getPlayerId(), LOCAL_PLAYER));
    private static final Map<String, TurnBasedMatch> matches = new LinkedHashMap<>();
    private static final Set<String> unlockedAchievements = new HashSet<>();
    private static final Map<String, Integer> achievementSteps = new LinkedHashMap<>();
    private static final Map<String, Long> scores = new LinkedHashMap<>();
    private static Context application;
    private static GoogleApiClient matchListenerClient;
    private static OnTurnBasedMatchUpdateReceivedListener matchListener;
    private static GoogleApiClient invitationListenerClient;
    private static OnInvitationReceivedListener invitationListener;

    private Games() {
    }

    public static PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(OK);
    }

    /**
     * On a new application context this stub wipes all matches, achievements, scores and both
     * listeners; Play Games keeps such data per account on its servers.
     */
    private static void use(GoogleApiClient client) {
        Context app = client.getContext().getApplicationContext();
        if (app != application) {
            application = app;
            players.keySet().retainAll(Collections.singleton(LOCAL_PLAYER.getPlayerId()));
            matches.clear();
            unlockedAchievements.clear();
            achievementSteps.clear();
            scores.clear();
            matchListener = null;
            invitationListener = null;
        }
    }

    private static Player player(String playerId) {
        Player player = players.get(playerId);
        if (player == null) {
            player = new Player(playerId, playerId, null);
            players.put(playerId, player);
        }
        return player;
    }

    private static TurnBasedMatch newMatch(Player creator, Player other, boolean localPlayerInvited) {
        List<Participant> participants = new ArrayList<>(Arrays.asList(
                new Participant("p_1", creator, null), new Participant("p_2", other, null)));
        TurnBasedMatch match = new TurnBasedMatch("match_" + (matches.size() + 1), participants,
                creator == LOCAL_PLAYER ? "p_1" : "p_2", localPlayerInvited);
        matches.put(match.getMatchId(), match);
        return match;
    }

    private static <R extends Result> PendingResult<R> answer(R result) {
        return new PendingResult<>(result);
    }

    /** Tells the match listener when the acting participant was not the local player. */
    private static PendingResult<TurnBasedMultiplayer.UpdateMatchResult> updated(TurnBasedMatch match, String actingParticipantId) {
        // Delivery here is synchronous, before the caller gets its result, and is dropped while
        // the listener's client is disconnected; Play Games pushes other players' updates later.
        if (actingParticipantId != null && !actingParticipantId.equals(match.getParticipantId(LOCAL_PLAYER.getPlayerId()))
                && matchListener != null && matchListenerClient.isConnected()) {
            matchListener.onTurnBasedMatchReceived(match);
        }
        return answer(new Answer(OK, match));
    }

    private static Invitation invitationFor(TurnBasedMatch match) {
        return new Invitation(match.getMatchId(), match.getParticipants().get(0));
    }

    private static void invitationRemoved(TurnBasedMatch match) {
        if (invitationListener != null && invitationListenerClient.isConnected()) {
            invitationListener.onInvitationRemoved(match.getMatchId());
        }
    }

    /** One answer type for every result of the stand-in. */
    private static final class Answer implements TurnBasedMultiplayer.InitiateMatchResult, TurnBasedMultiplayer.LoadMatchResult,
            TurnBasedMultiplayer.UpdateMatchResult, TurnBasedMultiplayer.LoadMatchesResult, Players.LoadPlayersResult,
            Leaderboards.LoadPlayerScoreResult, Achievements.LoadAchievementsResult {
        private final Status status;
        private final Object value;

        Answer(Status status, Object value) {
            this.status = status;
            this.value = value;
        }

        @Override public Status getStatus() { return status; }
        @Override public TurnBasedMatch getMatch() { return (TurnBasedMatch) value; }
        @Override public LoadMatchesResponse getMatches() { return (LoadMatchesResponse) value; }
        @Override public PlayerBuffer getPlayers() { return (PlayerBuffer) value; }
        @Override public LeaderboardScore getScore() { return (LeaderboardScore) value; }
        @Override public AchievementBuffer getAchievements() { return (AchievementBuffer) value; }
    }

    private static final class TurnBasedStandIn implements TurnBasedMultiplayer {
        @Override
        public Intent getSelectOpponentsIntent(GoogleApiClient client, int minPlayers, int maxPlayers, boolean allowAutomatch) {
            return new Intent("com.google.android.gms.games.SELECT_OPPONENTS");
        }

        @Override
        public PendingResult<InitiateMatchResult> createMatch(GoogleApiClient client, TurnBasedMatchConfig config) {
            use(client);
            List<String> invited = config.getInvitedPlayerIds();
            if (invited.contains(LOCAL_PLAYER.getPlayerId())) {
                TurnBasedMatch match = newMatch(player(INVITING_PLAYER_ID), LOCAL_PLAYER, true);
                if (invitationListener != null && invitationListenerClient.isConnected()) {
                    invitationListener.onInvitationReceived(invitationFor(match));
                }
                return answer(new Answer(OK, match));
            }
            // With no invitees an opponent joins at once, and only the first invitee is used, so a
            // match always has two participants; Play Games adds every invitee and fills
            // auto-match slots later.
            String opponentId = invited.isEmpty() ? AUTO_MATCHED_PLAYER_ID : invited.get(0);
            return answer(new Answer(OK, newMatch(LOCAL_PLAYER, player(opponentId), false)));
        }

        @Override
        public PendingResult<InitiateMatchResult> acceptInvitation(GoogleApiClient client, String invitationId) {
            use(client);
            TurnBasedMatch match = matches.get(invitationId);
            if (match == null) {
                return answer(new Answer(NO_MATCH, null));
            }
            match.accept();
            invitationRemoved(match);
            return answer(new Answer(OK, match));
        }

        @Override
        public PendingResult<InitiateMatchResult> rematch(GoogleApiClient client, String matchId) {
            use(client);
            TurnBasedMatch match = matches.get(matchId);
            if (match == null || !match.canRematch()) {
                return answer(new Answer(NO_MATCH, null));
            }
            TurnBasedMatch rematch = newMatch(LOCAL_PLAYER, match.getDescriptionParticipant().getPlayer(), false);
            match.setRematchId(rematch.getMatchId());
            return answer(new Answer(OK, rematch));
        }

        @Override
        public PendingResult<LoadMatchResult> loadMatch(GoogleApiClient client, String matchId) {
            use(client);
            TurnBasedMatch match = matches.get(matchId);
            return answer(new Answer(match != null ? OK : NO_MATCH, match));
        }

        /**
         * Both sort order and turn statuses are ignored: every match comes back in creation order,
         * sorted into the four groups, whereas Play Games returns only the requested statuses in
         * the requested invitation order.
         */
        @Override
        public PendingResult<LoadMatchesResult> loadMatchesByStatus(GoogleApiClient client, int invitationSortOrder, int[] matchTurnStatuses) {
            use(client);
            List<Invitation> invitations = new ArrayList<>();
            List<TurnBasedMatch> myTurn = new ArrayList<>();
            List<TurnBasedMatch> theirTurn = new ArrayList<>();
            List<TurnBasedMatch> completed = new ArrayList<>();
            for (TurnBasedMatch match : matches.values()) {
                switch (match.getTurnStatus()) {
                    case TurnBasedMatch.MATCH_TURN_STATUS_INVITED:
                        invitations.add(invitationFor(match));
                        break;
                    case TurnBasedMatch.MATCH_TURN_STATUS_MY_TURN:
                        myTurn.add(match);
                        break;
                    case TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN:
                        theirTurn.add(match);
                        break;
                    default:
                        completed.add(match);
                }
            }
            return answer(new Answer(OK, new LoadMatchesResponse(new InvitationBuffer(invitations),
                    new TurnBasedMatchBuffer(myTurn), new TurnBasedMatchBuffer(theirTurn), new TurnBasedMatchBuffer(completed))));
        }

        @Override
        public PendingResult<UpdateMatchResult> takeTurn(GoogleApiClient client, String matchId, byte[] matchData, String pendingParticipantId) {
            use(client);
            TurnBasedMatch match = matches.get(matchId);
            if (match == null) {
                return answer(new Answer(NO_MATCH, null));
            }
            String actingParticipantId = match.getPendingParticipantId();
            match.update(matchData, pendingParticipantId, TurnBasedMatch.MATCH_STATUS_ACTIVE, null);
            return updated(match, actingParticipantId);
        }

        /** Finishes the match without new data, or confirms the other participant's finish. */
        @Override
        public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId) {
            use(client);
            TurnBasedMatch match = matches.get(matchId);
            return finishMatch(client, matchId, match != null ? match.getData() : null, null);
        }

        @Override
        public PendingResult<UpdateMatchResult> finishMatch(GoogleApiClient client, String matchId, byte[] matchData, List<ParticipantResult> results) {
            use(client);
            TurnBasedMatch match = matches.get(matchId);
            if (match == null) {
                return answer(new Answer(NO_MATCH, null));
            }
            String actingParticipantId = match.getPendingParticipantId();
            match.update(matchData, null, TurnBasedMatch.MATCH_STATUS_COMPLETE, results);
            return updated(match, actingParticipantId);
        }

        @Override
        public void cancelMatch(GoogleApiClient client, String matchId) {
            use(client);
            TurnBasedMatch match = matches.get(matchId);
            if (match != null) {
                boolean invitation = match.getTurnStatus() == TurnBasedMatch.MATCH_TURN_STATUS_INVITED;
                String actingParticipantId = match.getPendingParticipantId();
                match.update(match.getData(), null, TurnBasedMatch.MATCH_STATUS_CANCELED, null);
                if (invitation) {
                    invitationRemoved(match);
                }
                updated(match, actingParticipantId);
            }
        }

        @Override
        public void registerMatchUpdateListener(GoogleApiClient client, OnTurnBasedMatchUpdateReceivedListener listener) {
            use(client);
            matchListenerClient = client;
            matchListener = listener;
        }
    }

    private static final class InvitationsStandIn implements Invitations {
        @Override
        public Intent getInvitationInboxIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.SHOW_INVITATIONS");
        }

        @Override
        public void registerInvitationListener(GoogleApiClient client, OnInvitationReceivedListener listener) {
            use(client);
            invitationListenerClient = client;
            invitationListener = listener;
        }
    }

    private static final class AchievementsStandIn implements Achievements {
        @Override
        public void unlock(GoogleApiClient client, String id) {
            use(client);
            unlockedAchievements.add(id);
            if (!achievementSteps.containsKey(id)) {
                achievementSteps.put(id, 0);
            }
        }

        /**
         * No achievement has a step total here, so increments never unlock it, unlike Play Games,
         * which unlocks an incremental achievement once its steps reach the total.
         */
        @Override
        public void increment(GoogleApiClient client, String id, int numSteps) {
            use(client);
            Integer steps = achievementSteps.get(id);
            achievementSteps.put(id, (steps != null ? steps : 0) + numSteps);
        }

        @Override
        public Intent getAchievementsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
        }

        /**
         * Lists only achievements unlocked or incremented in this store, marked revealed if not
         * unlocked; Play Games lists every achievement defined for the game.
         */
        @Override
        public PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload) {
            use(client);
            List<Achievement> achievements = new ArrayList<>();
            for (Map.Entry<String, Integer> entry : achievementSteps.entrySet()) {
                achievements.add(new Achievement(entry.getKey(), unlockedAchievements.contains(entry.getKey())
                        ? Achievement.STATE_UNLOCKED : Achievement.STATE_REVEALED, entry.getValue()));
            }
            return answer(new Answer(OK, new AchievementBuffer(achievements)));
        }
    }

    private static final class LeaderboardsStandIn implements Leaderboards {
        /**
         * Span and collection are ignored, so one score per leaderboard answers for every time
         * span and for both public and social views.
         */
        @Override
        public PendingResult<LoadPlayerScoreResult> loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId,
                                                                                     int span, int leaderboardCollection) {
            use(client);
            Long score = scores.get(leaderboardId);
            return answer(new Answer(OK, score != null ? new LeaderboardScore(score) : null));
        }

        /** Keeps the player's best (highest) score, as a leaderboard does. */
        @Override
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            use(client);
            Long best = scores.get(leaderboardId);
            // The higher score wins even on a leaderboard configured so that smaller is better,
            // where Play Games would keep the lowest.
            scores.put(leaderboardId, best != null ? Math.max(best, score) : score);
        }

        @Override
        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }
    }

    private static final class PlayersStandIn implements Players {
        @Override
        public Player getCurrentPlayer(GoogleApiClient client) {
            return LOCAL_PLAYER;
        }

        @Override
        public String getCurrentPlayerId(GoogleApiClient client) {
            return LOCAL_PLAYER.getPlayerId();
        }

        /**
         * Only players this store has met are found, namely the local one and those named through
         * createMatch; others give an empty buffer with a success status, where Play Games looks
         * up any player.
         */
        @Override
        public PendingResult<LoadPlayersResult> loadPlayer(GoogleApiClient client, String playerId) {
            use(client);
            Player player = players.get(playerId);
            return answer(new Answer(OK, new PlayerBuffer(player != null
                    ? Collections.singletonList(player) : Collections.<Player>emptyList())));
        }
    }
}
