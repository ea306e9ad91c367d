/*
 * Checks GameSessionRepository against a live Realm store. setUp clears every stored GameSession
 * and builds the repository through GameRepositoryFactory, handing it an EventBus that this test
 * is registered on, so each posted event lands in posted. Each test creates sessions and changes
 * their moves, state, play time or remote details, then reads them back through the repository's
 * lookups, lists and counts. The times passed to updateGameStateAt and createRemoteGame decide
 * both the newest-first order of lists and which sessions fall inside a date range.
 */
package com.elridor.doublemill3.game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elridor.doublemill3.analytics.CompositeTracker;
import com.elridor.doublemill3.di.ActivityModule;
import com.elridor.doublemill3.di.ApplicationModule;
import com.elridor.doublemill3.di.GameRepositoryFactory;
import com.elridor.doublemill3.di.RealmFactory;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.model.GameSessionDeletedEvent;
import com.elridor.doublemill3.model.GameSessionCreatedEvent;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;

/** Saving games: sessions stored, read back, listed, counted and finished through the app's GameSessionRepository. */
public class GameSessionRepositoryTest {

    /**
     * Every event delivered to onEvent, in posting order. JUnit makes a new instance for each test
     * method, so each test starts with an empty list.
     */
    private final List<Object> posted = new ArrayList<>();
    /**
     * This handle only clears old sessions in setUp and detaches a copy in one test; the
     * repository gets its own handle from a second factory call.
     */
    private Realm realm;
    private GameSessionRepository repository;

    @Before
    public void setUp() {
        // built as the app's components build it: ApplicationModule's Realm, ActivityModule's bus
        // and repository
        realm = RealmFactory.create(new ApplicationModule(), () -> null).get();
        // Deleting needs an open write transaction. Without this clear, sessions left by earlier
        // tests would show up in the lists and counts below.
        realm.beginTransaction();
        for (GameSession session : realm.where(GameSession.class).findAll()) {
            session.deleteFromRealm(); // the store lives as long as the process
        }
        realm.commitTransaction();
        // The module is built with a null argument; this test uses only its bus and the repository
        // built from it.
        ActivityModule module = new ActivityModule(null);
        EventBus bus = module.provideEventBus();
        // Registration happens before any session is created, so every event the repository posts
        // during a test reaches onEvent.
        bus.register(this);
        // The repository is handed the same bus that was just registered, so its creation and
        // deletion events end up in posted.
        repository = GameRepositoryFactory.create(module, RealmFactory.create(new ApplicationModule(), () -> null),
                () -> bus, CompositeTracker::new).get();
    }

    /**
     * Subscribing to Object makes EventBus deliver every posted type here, both
     * GameSessionCreatedEvent and GameSessionDeletedEvent.
     */
    @Subscribe
    public void onEvent(Object event) {
        posted.add(event);
    }

    @Test
    public void savesSessionsWithTheirMovesStateAndPlayTime() {
        // Three kinds of session are made: local two-player, computer at level 4, and a campaign
        // computer game at level 1. Each posts one creation event, which gives the 3 asserted at
        // the end.
        GameSession local = repository.createGame(GameMode.MULTIPLAYER_LOCAL, PlayerType.LOCAL, PlayerType.LOCAL);
        GameSession computer = repository.createAiGame(4, false);
        GameSession campaign = repository.createAiGame(1, true);
        repository.addMove(local, 5);
        repository.addMove(local, 5); // the same turn twice in a row is kept once
        repository.addMove(local, 9);
        // The third argument is the winning color; -1 is used here for a running game with no
        // winner.
        repository.updateGameState(local, GameState.RUNNING, -1);
        repository.updatePlayTime(local, 1500);

        // The session is fetched again by id, so the checks see what the repository stored rather
        // than only the object returned at creation.
        GameSession read = repository.getSessionById(local.getId());
        assertEquals(Arrays.asList(5, 9), read.getTurnValues());
        assertEquals(GameState.RUNNING, read.getGameStateType());
        assertEquals(1500, read.getPlayTime());
        assertEquals(GameMode.MULTIPLAYER_LOCAL, read.getModeType());
        assertEquals(PlayerType.LOCAL, read.getWhitePlayerType());
        GameSession ai = repository.getSessionById(computer.getId());
        assertEquals(4, ai.getComputerLevel());
        // A session that has been created but never updated stays INITIALIZING.
        assertEquals(GameState.INITIALIZING, ai.getGameStateType());
        // In a computer game exactly one of colors 0 and 1 is played by PlayerType.AI, so the two
        // answers must differ. Which color the computer gets is not fixed here.
        assertNotEquals(ai.isColorPlayedBy(PlayerType.AI, 0), ai.isColorPlayedBy(PlayerType.AI, 1));
        assertTrue(repository.getSessionById(campaign.getId()).isCampaignGame());
        // frequency counts only the creation events, so any other event types posted meanwhile do
        // not change the 3.
        assertEquals(3, Collections.frequency(classesOf(posted), GameSessionCreatedEvent.class));
    }

    @Test
    public void theFinishScreensCopyLeavesTheStoredTurns() {
        GameSession session = repository.createGame(GameMode.MULTIPLAYER_LOCAL, PlayerType.LOCAL, PlayerType.LOCAL);
        repository.addMove(session, 1);
        repository.addMove(session, 2);
        // copyFromRealm returns a detached object. setTurnValues on it therefore writes nothing
        // back, and the stored turns stay [1, 2].
        GameSession copy = realm.copyFromRealm(repository.getSessionById(session.getId()));
        copy.setTurnValues(Collections.singletonList(2));
        assertEquals(Arrays.asList(1, 2), repository.getSessionById(session.getId()).getTurnValues());
    }

    @Test
    public void listsSessionsByModeAndStateNewestFirst() {
        GameSession oldAi = repository.createAiGame(2, false);
        GameSession local = repository.createGame(GameMode.MULTIPLAYER_LOCAL, PlayerType.LOCAL, PlayerType.LOCAL);
        GameSession newAi = repository.createAiGame(3, false);
        GameSession finishedAi = repository.createAiGame(3, false);
        GameSession mine = remoteGame("m1", "me", 50);
        remoteGame("m2", "someoneElse", 60);
        // The last argument is the modification time that orders lists: oldAi at 10, local at 20,
        // newAi at 30, finishedAi at 40. The remote games keep the dates 50 and 60 given at
        // creation.
        repository.updateGameStateAt(oldAi, GameState.RUNNING, -1, 10);
        repository.updateGameStateAt(local, GameState.RUNNING, -1, 20);
        repository.updateGameStateAt(newAi, GameState.RUNNING, -1, 30);
        repository.updateGameStateAt(finishedAi, GameState.FINISHED_NORMAL, 0, 40);

        GameMode[] ai = {GameMode.AI};
        // Only AI sessions in active states are listed, newest first: newAi (30), then oldAi (10).
        // finishedAi is left out by its FINISHED_NORMAL state.
        assertEquals(Arrays.asList(newAi, oldAi), repository.queryByModesAndStates(ai, GameState.ACTIVE_STATES));
        // Remote sessions are also filtered by local player id, so m2, created for someoneElse, is
        // left out.
        assertEquals(Collections.singletonList(mine),
                repository.findSessionsForMode(GameMode.MULTIPLAYER_REMOTE, GameState.ACTIVE_STATES, "me"));
        // The modes in GameMode.ORDER are merged into one list by date rather than grouped by
        // mode: mine (50), newAi (30), local (20), oldAi (10).
        assertEquals(Arrays.asList(mine, newAi, local, oldAi),
                repository.findSessionsForModes(GameMode.ORDER, GameState.ACTIVE_STATES, "me"));
        // With the campaign flag false and REPORTED_STATES, only the finished non-campaign AI
        // session qualifies.
        assertEquals(Collections.singletonList(finishedAi),
                repository.findSessionsByCampaignFlag(ai, GameState.REPORTED_STATES, false));
        // Looking up by match id also needs the local player id the session was created with.
        assertEquals(mine, repository.getSessionByMatchId("me", "m1"));
    }

    @Test
    public void theCampaignSessionIsNotANewerRunningGame() {
        GameSession campaign = repository.createAiGame(1, true);
        GameSession other = repository.createAiGame(5, false);
        // The campaign game (10) is older than the other running AI game (20) and is still
        // returned, so the lookup keys on the campaign flag, not on recency.
        repository.updateGameStateAt(campaign, GameState.RUNNING, -1, 10);
        repository.updateGameStateAt(other, GameState.RUNNING, -1, 20);
        assertEquals(campaign, repository.getCampaignSession());

        // Once the campaign game is finished it is no longer returned; only an unfinished campaign
        // session counts.
        repository.updateGameStateAt(campaign, GameState.FINISHED_NORMAL, 0, 30);
        assertNull(repository.getCampaignSession());
    }

    @Test
    public void countsOpponentsAndFinishedSessions() {
        GameSession a1 = remoteGame("m1", "me", 100);
        GameSession a2 = remoteGame("m2", "me", 200);
        GameSession b = remoteGame("m3", "me", 300);
        // Two sessions share remote id A, so there are two distinct remote players (A and B), and
        // A has two sessions.
        repository.updateRemoteInfo(a1, "A", "Ann", null);
        repository.updateRemoteInfo(a2, "A", "Ann", null);
        repository.updateRemoteInfo(b, "B", "Bob", null);
        assertEquals(2, repository.countRemotePlayers());
        assertEquals(2, repository.countSessionsForRemotePlayer("A"));

        // Finished times are a1 at 100 (remote), b at 300 (remote, given up) and an AI draw at
        // 250; a2 is never finished.
        repository.updateGameStateAt(a1, GameState.FINISHED_NORMAL, 0, 100);
        repository.updateGameStateAt(b, GameState.GIVE_UP, 1, 300);
        repository.updateGameStateAt(repository.createAiGame(1, false), GameState.DRAW, -1, 250);
        // The range 100 to 299 catches only a1, while 100 to 300 also catches b. Both bounds are
        // therefore inclusive.
        assertEquals(1, repository.countFinishedModeSessionsModifiedBetween(GameMode.MULTIPLAYER_REMOTE, 100, 299));
        assertEquals(2, repository.countFinishedModeSessionsModifiedBetween(GameMode.MULTIPLAYER_REMOTE, 100, 300));
        // Across all modes, 200 to 300 picks up the AI draw at 250 and b at 300, so DRAW and
        // GIVE_UP count as finished too.
        assertEquals(2, repository.countFinishedSessionsModifiedBetween(200, 300));
        // The widest range counts all three finished sessions and skips the unfinished a2.
        assertEquals(3, repository.countFinishedSessionsModifiedBetween(0, Long.MAX_VALUE));
    }

    @Test
    public void finishingAGameDeletesItsSession() {
        GameSession session = remoteGame("m9", "me", 10);
        // Deleting removes the session under both its id and its match id, and
        // GameSessionDeletedEvent is the last event posted.
        repository.deleteGame(session);
        assertNull(repository.getSessionById(session.getId()));
        assertNull(repository.getSessionByMatchId("me", "m9"));
        assertEquals(GameSessionDeletedEvent.class, posted.get(posted.size() - 1).getClass());
    }

    @Test(expected = IllegalArgumentException.class)
    public void listsNeedAtLeastOneState() {
        // An empty state array is rejected with IllegalArgumentException rather than returning an
        // empty list.
        repository.queryByModesAndStates(GameMode.ORDER, new GameState[0]);
    }

    /**
     * Creates a remote session with one local and one remote player for the given match and local
     * player id. Its date is what later ordering and range checks see.
     */
    private GameSession remoteGame(String matchId, String localPlayerId, long date) {
        return repository.createRemoteGame(GameMode.MULTIPLAYER_REMOTE, PlayerType.LOCAL, PlayerType.REMOTE,
                matchId, localPlayerId, date);
    }

    /**
     * Maps events to their runtime classes so that Collections.frequency can count a single event
     * type.
     */
    private static List<Class<?>> classesOf(List<Object> events) {
        List<Class<?>> classes = new ArrayList<>();
        for (Object event : events) {
            classes.add(event.getClass());
        }
        return classes;
    }
}
