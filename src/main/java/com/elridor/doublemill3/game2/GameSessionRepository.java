/*
 * Turns game events into Realm writes on GameSession records and answers the lists and counts
 * built on them. Creation builds an unmanaged session, copies it into Realm and posts a
 * GameSessionCreatedEvent with the managed copy, while deletion posts GameSessionDeletedEvent
 * after committing. Analytics calls come before the tracked writes, and timestamps come from the
 * injected Clock unless a caller passes one through the ...At variants. List queries combine
 * any-of groups over states and modes and sort by lastModified, newest first.
 */
package com.elridor.doublemill3.game2;

import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.avatar.Clock;
import com.elridor.doublemill3.model.GameSessionDeletedEvent;
import com.elridor.doublemill3.model.GameSessionCreatedEvent;
import com.elridor.doublemill3.game.GameState;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;
import java.util.Random;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * Creates, queries and updates GameSession records. Every write sits between
 * realm.beginTransaction() and realm.commitTransaction().
 */
public class GameSessionRepository {

    private final Realm realm;

    private final EventBus eventBus;

    private final AnalyticsTracker gameAnalytics;

    /**
     * Source of the current time for creation and modification stamps; the package-private
     * constructor accepts another Clock.
     */
    private final Clock clock;

    public GameSessionRepository(Realm realm, EventBus eventBus, AnalyticsTracker gameAnalytics) {
        this(realm, eventBus, gameAnalytics, new Clock());
    }

    GameSessionRepository(Realm realm, EventBus eventBus, AnalyticsTracker gameAnalytics, Clock clock) {
        this.realm = realm;
        this.eventBus = eventBus;
        this.gameAnalytics = gameAnalytics;
        this.clock = clock;
    }

    /**
     * Builds an unmanaged session whose creation and modification times are both date and whose
     * state is INITIALIZING. Nothing is stored until insertSession runs.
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
        realm.beginTransaction();
        // copyToRealm returns the managed copy. Callers must use the returned object, because
        // later changes to the unmanaged argument are not written to the database.
        GameSession realmObject = realm.copyToRealm(session);
        realm.commitTransaction();

        // Posted after the commit, so the row is already stored when listeners receive it.
        if (realmObject != null) {
            eventBus.post(new GameSessionCreatedEvent(realmObject));
        }
        return realmObject;
    }

    public GameSession createGame(GameMode mode, PlayerType whitePlayer, PlayerType blackPlayer) {
        gameAnalytics.trackGameMode(mode);
        return insertSession(newSession(mode, whitePlayer, blackPlayer, clock.now()));
    }

    public GameSession createRemoteGame(GameMode mode, PlayerType whitePlayer, PlayerType blackPlayer, String matchId, String localPlayerId, long date) {
        gameAnalytics.trackRemoteGame();
        // Uses the caller's date for both timestamps instead of the clock, and stores the match id
        // and local player id that getSessionByMatchId queries.
        final GameSession session = newSession(mode, whitePlayer, blackPlayer, date);
        session.setPlayGamesMatchId(matchId);
        session.setLocalPlayerId(localPlayerId);
        return insertSession(session);
    }

    public GameSession createAiGame(int computerLevel, boolean campaignGame) {
        gameAnalytics.trackAiGame(computerLevel, campaignGame);
        PlayerType whitePlayer = PlayerType.LOCAL;
        PlayerType blackPlayer = PlayerType.AI;
        // Gives each colour to the local player with even odds; a true draw swaps the default of
        // local white and AI black.
        if (new Random().nextBoolean()) {
            whitePlayer = PlayerType.AI;
            blackPlayer = PlayerType.LOCAL;
        }

        final GameSession session = newSession(GameMode.AI, whitePlayer, blackPlayer, clock.now());
        session.setComputerLevel(computerLevel);
        session.setCampaignGame(campaignGame);
        return insertSession(session);
    }

    public GameSession getSessionById(String id) {
        // Returns null when no session has this id.
        return realm.where(GameSession.class).equalTo("id", id).findFirst();
    }

    public GameSession getSessionByMatchId(String localPlayerId, String matchId) {
        return realm.where(GameSession.class)
                .equalTo("playGamesLocalPlayerId", localPlayerId)
                .equalTo("playGamesMatchId", matchId)
                .findFirst();
    }

    public List<GameSession> findSessionsForMode(GameMode mode, GameState[] states, String localPlayerId) {
        return findSessionsForModes(new GameMode[] {mode}, states, localPlayerId);
    }

    public List<GameSession> findSessionsForModes(GameMode[] modes, GameState[] states, String localPlayerId) {
        // Filters the sorted results of queryByModesAndStates. It keeps sessions owned by
        // localPlayerId, and every AI or local multiplayer session whatever its player id.
        return queryByModesAndStates(modes, states)
                .where()
                .equalTo("playGamesLocalPlayerId", localPlayerId)
                .or()
                .in("mode", new String[]{GameMode.AI.getKey(), GameMode.MULTIPLAYER_LOCAL.getKey()})
                .findAll();
    }

    public List<GameSession> findSessionsByCampaignFlag(GameMode[] modes, GameState[] states, boolean campaignGame) {
        return queryByModesAndStates(modes, states)
                .where()
                .equalTo("campaignGame", campaignGame)
                .findAll();
    }

    public RealmResults<GameSession> queryByModesAndStates(GameMode[] modes, GameState[] states) {
        // Empty arrays are refused because filterByStates and filterByModes read element 0
        // unconditionally.
        if (states == null || states.length == 0 || modes == null || modes.length == 0) {
            throw new IllegalArgumentException("GameState and Mode can not be null or empty");
        }

        RealmQuery<GameSession> query = realm.where(GameSession.class);
        // Each any-of group sits inside its own beginGroup()/endGroup() pair. Keep the pairs
        // balanced when adding filters.
        query.beginGroup();
        // Example: states {A, B} and modes {X} give (gameState = A or gameState = B) and (mode =
        // X).
        query = filterByStates(query, states);
        query.endGroup();
        query.beginGroup();
        query = filterByModes(query, modes);
        query.endGroup();
        return sortByLastModified(query);
    }

    // matches any of the given states
    private RealmQuery<GameSession> filterByStates(RealmQuery<GameSession> query, GameState[] states) {
        // Each later state is joined with or(), so inside the caller's group any listed state
        // matches.
        RealmQuery<GameSession> innerQuery = query.equalTo("gameState", states[0].getLabel());
        for (int i = 1; i < states.length; i++) {
            innerQuery = innerQuery.or().equalTo("gameState", states[i].getLabel());
        }
        return innerQuery;
    }

    public GameSession getCampaignSession() {
        // The campaign flag is ANDed with the grouped state test, so only active campaign games
        // qualify.
        RealmQuery<GameSession> query = realm.where(GameSession.class)
                .equalTo("campaignGame", true);
        query.beginGroup();
        query = filterByStates(query, GameState.ACTIVE_STATES);
        query.endGroup();
        // Because results are sorted newest first, findFirst yields the most recently modified
        // active campaign game, or null if there is none.
        return sortByLastModified(query).where().findFirst();
    }

    // matches any of the given modes
    private RealmQuery<GameSession> filterByModes(RealmQuery<GameSession> query, GameMode[] modes) {
        RealmQuery<GameSession> innerQuery = query.equalTo("mode", modes[0].getKey());
        for (int i = 1; i < modes.length; i++) {
            innerQuery = innerQuery.or().equalTo("mode", modes[i].getKey());
        }
        return innerQuery;
    }

    private RealmResults<GameSession> sortByLastModified(RealmQuery<GameSession> query) {
        return query.findAllSorted("lastModified", Sort.DESCENDING);
    }

    public void addMove(GameSession session, int value) {
        addMoveAt(session, value, clock.now());
    }

    public void addMoveAt(GameSession session, int value, long lastModified) {
        List<Integer> turnValues = session.getTurnValues();
        // Skips a value equal to the last stored turn, so the same value is never stored twice in
        // a row. The Integer from the list is unboxed against the int, so the comparison is by
        // value. Example: turns [5, 9] ignore a new 9 but append a 5.
        if (turnValues.isEmpty() || turnValues.get(turnValues.size() - 1) != value) {
            // Analytics receive only the turns that are actually appended.
            gameAnalytics.trackTurn(session, value);
            realm.beginTransaction();
            session.addTurn(value);
            session.setLastModified(lastModified);
            realm.commitTransaction();
        }
    }

    public void updateGameState(GameSession session, GameState gameState, int winningColor) {
        updateGameStateAt(session, gameState, winningColor, clock.now());
    }

    public void updateGameStateAt(GameSession session, GameState gameState, int winningColor, long date) {
        // Reports to analytics for every state passed here, before the write.
        gameAnalytics.trackGameFinished(session, gameState);
        realm.beginTransaction();
        session.setGameStateType(gameState);
        session.setWinningColor(winningColor);
        session.setLastModified(date);
        realm.commitTransaction();
    }

    public void deleteGame(GameSession session) {
        realm.beginTransaction();
        // After deletion the session object is invalid, so callers must not read it again.
        session.deleteFromRealm();
        realm.commitTransaction();
        eventBus.post(new GameSessionDeletedEvent());
    }

    public void updatePlayTime(GameSession session, long playTime) {
        // Leaves lastModified untouched, so the sort order and the date-range counts do not
        // change.
        realm.beginTransaction();
        session.setPlayTime(playTime);
        realm.commitTransaction();
    }

    public int countRemotePlayers() {
        // Counts distinct playGamesRemotePlayerId values across all sessions, in every mode and
        // state.
        return realm.where(GameSession.class)
                .distinct("playGamesRemotePlayerId")
                .size();
    }

    public int countSessionsForRemotePlayer(String id) {
        return (int) realm.where(GameSession.class)
                .equalTo("playGamesRemotePlayerId", id)
                .count();
    }

    public int countFinishedModeSessionsModifiedBetween(GameMode mode, long start, long end) {
        // Counts sessions in the given mode whose gameState is one of GameState.STATE_NAMES and
        // whose lastModified lies between start and end.
        return (int) realm.where(GameSession.class)
                .equalTo("mode", mode.getKey())
                .in("gameState", GameState.STATE_NAMES)
                .between("lastModified", start, end)
                .count();
    }

    public int countFinishedSessionsModifiedBetween(long start, long end) {
        return (int) realm.where(GameSession.class)
                .in("gameState", GameState.STATE_NAMES)
                .between("lastModified", start, end)
                .count();
    }

    public void updateRemoteInfo(GameSession session, String playerId, String playerDisplayName, String imageUri) {
        // Like updatePlayTime, this leaves lastModified unchanged.
        realm.beginTransaction();
        session.setRemotePlayerId(playerId);
        session.setRemoteName(playerDisplayName);
        session.setRemoteImageUri(imageUri);
        realm.commitTransaction();
    }
}
