package com.elridor.doublemill3.game2;

import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.avatar.Clock;
import com.elridor.doublemill3.model.LeaderboardModel;
import com.elridor.doublemill3.model.RepositoryHolder;
import com.elridor.doublemill3.game.GameState;

import io.realm.ai;
import io.realm.aj;
import io.realm.am;
import io.realm.v;

import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Creates, queries and updates GameSession records. Every write sits between realm.b() and
 * realm.c().
 */
public class GameSessionRepository {

    private final v realm;

    private final org.greenrobot.eventbus.c eventBus;

    private final AnalyticsTracker gameAnalytics;

    private final Clock clock;

    public GameSessionRepository(v realm, org.greenrobot.eventbus.c eventBus, AnalyticsTracker gameAnalytics) {
        this(realm, eventBus, gameAnalytics, new Clock());
    }

    GameSessionRepository(v realm, org.greenrobot.eventbus.c eventBus, AnalyticsTracker gameAnalytics, Clock clock) {
        this.realm = realm;
        this.eventBus = eventBus;
        this.gameAnalytics = gameAnalytics;
        this.clock = clock;
    }

    /**
     * creationDate and lastModified start out equal, and the state starts at INITIALIZING. Nothing
     * is stored until insertSession.
     */
    private GameSession newSession(GameMode mode, PlayerType whitePlayer, PlayerType blackPlayer, long date) {
        final GameSession session = new GameSession();
        session.setId(UUID.randomUUID().toString());
        session.setCreationDate(date);
        session.setLastModified(date);
        session.setGameStateType(GameState.INITIALIZING);
        session.setModeType(mode);
        session.setWhitePlayerType(whitePlayer);
        session.setBlackPlayerType(blackPlayer);
        return session;
    }

    private GameSession insertSession(GameSession session) {
        realm.b();
        // Callers must keep the returned object, not the session they passed in. Only a non-null
        // result is posted on the event bus.
        GameSession realmObject = realm.a(session);
        realm.c();

        if (realmObject != null) {
            eventBus.d(new RepositoryHolder(realmObject));
        }
        return realmObject;
    }

    public GameSession createGame(GameMode mode, PlayerType whitePlayer, PlayerType blackPlayer) {
        gameAnalytics.trackGameMode(mode);
        return insertSession(newSession(mode, whitePlayer, blackPlayer, clock.now()));
    }

    public GameSession createRemoteGame(GameMode mode, PlayerType whitePlayer, PlayerType blackPlayer, String matchId, String localPlayerId, long date) {
        gameAnalytics.trackRemoteGame();
        // Uses the caller's date rather than clock.now() for both creation and modification times.
        final GameSession session = newSession(mode, whitePlayer, blackPlayer, date);
        session.setPlayGamesMatchId(matchId);
        session.setLocalPlayerId(localPlayerId);
        return insertSession(session);
    }

    public GameSession createAiGame(int computerLevel, boolean campaignGame) {
        gameAnalytics.trackAiGame(computerLevel, campaignGame);
        PlayerType whitePlayer = PlayerType.LOCAL;
        PlayerType blackPlayer = PlayerType.AI;
        // A fresh Random per call gives the local player white or black with even odds.
        final Random r = new Random();
        if (r.nextBoolean()) {
            whitePlayer = PlayerType.AI;
            blackPlayer = PlayerType.LOCAL;
        }

        final GameSession session = newSession(GameMode.AI, whitePlayer, blackPlayer, clock.now());
        session.setComputerLevel(computerLevel);
        session.setCampaignGame(campaignGame);
        return insertSession(session);
    }

    public GameSession getSessionById(String id) {
        return realm.a(GameSession.class).a("id", id).f();
    }

    public GameSession getSessionByMatchId(String localPlayerId, String matchId) {
        return realm.a(GameSession.class)
                .a("playGamesLocalPlayerId", localPlayerId)
                .a("playGamesMatchId", matchId)
                .f();
    }

    public List<GameSession> findSessionsForMode(GameMode mode, GameState[] states, String localPlayerId) {
        return findSessionsForModes(new GameMode[] {mode}, states, localPlayerId);
    }

    public List<GameSession> findSessionsForModes(GameMode[] modes, GameState[] states, String localPlayerId) {
        return queryByModesAndStates(modes, states)
                .d()
                .a("playGamesLocalPlayerId", localPlayerId)
                .c()
                .a("mode", new String[]{GameMode.AI.getKey(), GameMode.MULTIPLAYER_LOCAL.getKey()})
                .e();
    }

    public List<GameSession> findCampaignSessions(GameMode[] modes, GameState[] states, boolean campaignGame) {
        return queryByModesAndStates(modes, states)
                .d()
                .a("campaignGame", campaignGame)
                .e();
    }

    public aj<GameSession> queryByModesAndStates(GameMode[] modes, GameState[] states) {
        // Rejecting empty arrays here matters, because filterByStates and filterByModes read
        // element 0 unchecked.
        if (states == null || states.length == 0 || modes == null || modes.length == 0) {
            throw new IllegalArgumentException("GameState and Mode can not be null or empty");
        }

        ai<GameSession> query = realm.a(GameSession.class);
        // Each any-of group sits inside its own a()/b() pair. Keep the pairs balanced when adding
        // filters.
        query.a();
        query = filterByStates(query, states);
        query.b();
        query.a();
        query = filterByModes(query, modes);
        query.b();
        return sortByLastModified(query);
    }

    // matches any of the given states
    private ai<GameSession> filterByStates(ai<GameSession> ai, GameState[] states) {
        // Precondition: states has at least one element; otherwise this throws
        // ArrayIndexOutOfBoundsException.
        ai<GameSession> innerQuery = ai.a("gameState", states[0].getLabel());
        for (int i = 1; i < states.length; i++) {
            innerQuery = innerQuery.c().a("gameState", states[i].getLabel());
        }
        return innerQuery;
    }

    public GameSession getCampaignSession() {
        ai<GameSession> query = realm.a(GameSession.class)
                .a("campaignGame", true);
        query = filterByStates(query, GameState.ACTIVE_STATES);
        // Sorted with the newest lastModified first.
        return sortByLastModified(query).d().f();
    }

    // matches any of the given modes
    private ai<GameSession> filterByModes(ai<GameSession> ai, GameMode[] modes) {
        // Precondition: modes has at least one element.
        ai<GameSession> innerQuery = ai.a("mode", modes[0].getKey());
        for (int i = 1; i < modes.length; i++) {
            innerQuery = innerQuery.c().a("mode", modes[i].getKey());
        }
        return innerQuery;
    }

    private aj<GameSession> sortByLastModified(ai<GameSession> ai) {
        // Newest first. addMoveAt and the state updates refresh lastModified, so recently played
        // sessions sort to the top.
        return ai.a("lastModified", am.DESCENDING);
    }

    public void addMove(GameSession session, int value) {
        addMoveAt(session, value, clock.now());
    }

    public void addMoveAt(GameSession session, int value, long lastModified) {
        List<Integer> turnValues = session.getTurnValues();
        // get returns Integer, and comparing it with an int unboxes, so this is a value
        // comparison. A value equal to the last stored one is ignored, analytics included, so the
        // same turn sent twice in a row is recorded once.
        if (turnValues.isEmpty() || turnValues.get(turnValues.size() - 1) != value) {
            gameAnalytics.trackTurn(session, value);
            realm.b();
            session.addTurn(value);
            session.setLastModified(lastModified);
            realm.c();
        }
    }

    public void updateGameState(GameSession session, GameState gameState, int winningColor) {
        updateGameStateAt(session, gameState, winningColor, clock.now());
    }

    public void updateGameStateAt(GameSession session, GameState gameState, int winningColor, long date) {
        // Analytics runs before the write, for whatever state is passed in.
        gameAnalytics.trackGameFinished(session, gameState);
        realm.b();
        session.setGameStateType(gameState);
        session.setWinningColor(winningColor);
        session.setLastModified(date);
        realm.c();
    }

    public void finishGame(GameSession session) {
        realm.b();
        session.J();
        realm.c();
        // Posted only after the write block closes.
        eventBus.d(new LeaderboardModel());
    }

    public void updatePlayTime(GameSession session, long playTime) {
        realm.b();
        session.setPlayTime(playTime);
        realm.c();
    }

    public int countRemoteSessions() {
        return realm.a(GameSession.class)
                .a("playGamesRemotePlayerId")
                .size();
    }

    public int countSessionsForRemotePlayer(String id) {
        return (int) realm.a(GameSession.class)
                .a("playGamesRemotePlayerId", id)
                .d();
    }

    public int countModeSessionsModifiedBetween(GameMode mode, long start, long end) {
        return (int) realm.a(GameSession.class)
                .a("mode", mode.getKey())
                .a("gameState", GameState.STATE_NAMES)
                .a("lastModified", start, end)
                .d();
    }

    public int countFinishedSessionsModifiedBetween(long start, long end) {
        return (int) realm.a(GameSession.class)
                .a("gameState", GameState.STATE_NAMES)
                .a("lastModified", start, end)
                .d();
    }

    public void updateRemoteInfo(GameSession session, String participantId, String playerDisplayName, String imageUri) {
        // All three remote fields change inside a single write block.
        realm.b();
        session.setRemotePlayerId(participantId);
        session.setRemoteName(playerDisplayName);
        session.setRemoteImageUri(imageUri);
        realm.c();
    }
}
