/*
 * Runs DoublemillActivity under Robolectric with a Play Games package registered, signs in through
 * the drawer, and plays online matches through the app's own UI. A second GoogleApiClient acts for
 * the other participant and also reads back matches, scores and achievements. Whenever the app
 * opens a Play Games screen, answer() takes the next for-result intent, checks its action and
 * feeds back a result; idle() then lets the main looper run the work this triggers. Match data is
 * RemoteGame serialized as JSON with Gson. Every test calls startSignedIn() first, because all
 * helpers read fields of activity.
 */
package com.elridor.doublemill3.playgames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.elridor.doublemill3.DoublemillActivity;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.fragment.LobbyTest;
import com.elridor.doublemill3.fragment.StageTest;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game.TurnCodec;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.game2.PlayerType;
import com.elridor.doublemill3.view.AvatarImageRequestHandler;
import com.elridor.doublemill3.view.board.BoardView;
import com.elridor.doublemill3.view.board.StoneView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.multiplayer.Multiplayer;
import com.google.android.gms.games.multiplayer.ParticipantResult;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatchConfig;
import com.google.gson.Gson;
import com.squareup.picasso.Request;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Online play from the app's start against the Play Games stand-in. Where Play Games would show its
 * own screen, the test answers the activity's request as the service would; the opponent's turns
 * are taken on the stand-in for the other participant.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlinePlayTest {

    /**
     * One Gson instance decodes and encodes the RemoteGame JSON stored as match data.
     */
    private static final Gson GSON = new Gson();

    private DoublemillActivity activity;
    /**
     * Built after sign-in. It takes the other participant's turns and loads matches, leaderboard
     * scores and achievements for the checks.
     */
    private GoogleApiClient opponent;

    // --- helpers -------------------------------------------------------------------------------

    private static void idle(long millis) {
        // Advances the paused main looper's clock by the given time and runs everything that falls
        // due; delayed UI work and service callbacks need this before any assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void startSignedIn() {
        // A package with the Play Games name is registered with the shadow package manager before
        // the activity starts.
        PackageInfo playGames = new PackageInfo();
        playGames.packageName = "com.google.android.play.games";
        playGames.applicationInfo = new ApplicationInfo();
        playGames.applicationInfo.packageName = playGames.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playGames);
        activity = LobbyTest.start();
        idle(100);
        // Clicking the account header starts sign-in; the idle lets it finish before the second
        // client is built.
        activity.findViewById(R.id.material_drawer_account_header_current).performClick();
        idle(100);
        opponent = new GoogleApiClient.Builder(activity).addApi(Games.API).build();
    }

    private PlayGamesHelper helper() {
        // The activity's private fields are read by name through reflection, so renaming them
        // breaks these helpers.
        return ReflectionHelpers.getField(activity, "playGamesHelper");
    }

    private GameSessionRepository repository() {
        return ReflectionHelpers.getField(activity, "gameRepository");
    }

    /** The online tab's list of games. */
    private View onlineList() {
        // The list is reached through the lobby fragment's child fragment manager, using
        // class-name tags.
        return activity.getSupportFragmentManager().findFragmentByTag("com.elridor.doublemill3.fragment.LobbyFragment")
                .getChildFragmentManager().findFragmentByTag("com.elridor.doublemill3.fragment.MultiplayerListFragment").getView();
    }

    private String drawerText(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void clickDrawerItem(String title) {
        // Only drawer rows currently attached as children are searched, so an item scrolled out of
        // view is reported as missing.
        RecyclerView items = activity.findViewById(R.id.material_drawer_recycler_view);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView name = items.getChildAt(i).findViewById(R.id.material_drawer_name);
            if (name != null && title.equals(name.getText().toString())) {
                items.getChildAt(i).performClick();
                idle(100);
                return;
            }
        }
        fail("no drawer item " + title);
    }

    private ShadowActivity.IntentForResult answer(String action, int resultCode, Intent result) {
        // Takes the oldest pending for-result start; the action check fails if a different screen
        // was opened.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        // The result is delivered to the activity as the service would deliver it, then the looper
        // idles so the app can handle it.
        shadowOf(activity).receiveResult(request.intent, resultCode, result);
        idle(100);
        return request;
    }

    private GameSession stageSession() {
        View stage = activity.findViewById(R.id.stage_board_view);
        assertNotNull("stage not shown", stage);
        // The session id is the gameId argument of the fragment in main_content; the session
        // itself comes from the app's repository.
        String gameId = activity.getSupportFragmentManager().findFragmentById(R.id.main_content)
                .getArguments().getString("gameId");
        return repository().getSessionById(gameId);
    }

    /** The floating button on the online tab, answered by the opponent picker with one friend. */
    private GameSession newOnlineGame() {
        ((ViewPager) activity.findViewById(R.id.lobby_view_pager)).setCurrentItem(1);
        idle(100);
        activity.findViewById(R.id.lobby_fab).performClick();
        idle(100);
        // The picker's result lists a single player, friend_1, under the "players" extra.
        answer("com.google.android.gms.games.SELECT_OPPONENTS", Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("players", new ArrayList<>(Collections.singletonList("friend_1"))));
        // The longer idle lets match creation and the stage opening both finish before the stage
        // is read.
        idle(1000);
        return stageSession();
    }

    private TurnBasedMatch match(String matchId) {
        // await() blocks until the result arrives, so the match is read as the second client sees
        // it on the service.
        return Games.TurnBasedMultiplayer.loadMatch(opponent, matchId).await().getMatch();
    }

    private RemoteGame data(TurnBasedMatch match) {
        // The match data bytes are decoded with the platform default charset before Gson parses
        // them.
        return GSON.fromJson(new String(match.getData()), RemoteGame.class);
    }

    /** The other participant's legal move, or give-up, on the stand-in; returns the new turns. */
    private List<Integer> opponentTurn(String matchId, boolean giveUp) {
        TurnBasedMatch match = match(matchId);
        RemoteGame game = data(match);
        List<Integer> turns = new ArrayList<>(game.getTurns());
        // The board is replayed from the stored turns to find the side to move and its legal
        // moves. The first listed move is always taken; on giveUp, an encoded give-up turn for
        // that side is added instead.
        Game board = new Game(turns);
        turns.add(giveUp ? TurnCodec.encode(7, board.getNextTurnColor(), 0, 0) : board.getNextMoves().get(0));
        game.setTurns(turns);
        // The participant id found for the second client's current player. It is named the winner
        // on give-up and passed as the pending participant to takeTurn.
        String me = match.getParticipantId(Games.Players.getCurrentPlayerId(opponent));
        if (giveUp) {
            // Give-up finishes the match with a win placed 1 for that id and a loss placed 2 for
            // the description participant.
            Games.TurnBasedMultiplayer.finishMatch(opponent, matchId, GSON.toJson(game).getBytes(), Arrays.asList(
                    new ParticipantResult(me, ParticipantResult.MATCH_RESULT_WIN, 1),
                    new ParticipantResult(match.getDescriptionParticipantId(), ParticipantResult.MATCH_RESULT_LOSS, 2)));
        } else {
            Games.TurnBasedMultiplayer.takeTurn(opponent, matchId, GSON.toJson(game).getBytes(), me);
        }
        idle(100);
        return turns;
    }

    private boolean localTurn(GameSession session) {
        // True when the color to move after the stored turns belongs to the local side.
        return session.isLocalColor(new Game(session.getTurnValues()).getNextTurnColor());
    }

    /** Places a stone on the stage board by tapping the first free point the rules allow. */
    private void tapLocalMove(GameSession session) {
        // The tap goes on the destination of the first legal move; the idle lets the app store and
        // upload the turn.
        StageTest.tap(activity.findViewById(R.id.stage_board_view),
                TurnCodec.getDestination(new Game(session.getTurnValues()).getNextMoves().get(0)));
        idle(300);
    }

    private long score(int leaderboard) {
        // The score is looked up by the leaderboard's id string. A missing score counts as 0, so a
        // first submission still compares against a baseline.
        LeaderboardScore score = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(opponent,
                activity.getString(leaderboard), 2, 0).await().getScore();
        return score != null ? score.getRawScore() : 0;
    }

    private Achievement achievement(int id) {
        // Achievements are loaded without forcing a reload and matched against the id string; null
        // means no achievement has that id.
        AchievementBuffer achievements = Games.Achievements.load(opponent, false).await().getAchievements();
        for (int i = 0; i < achievements.getCount(); i++) {
            if (achievements.get(i).getAchievementId().equals(activity.getString(id))) {
                return achievements.get(i);
            }
        }
        return null;
    }

    // --- jobs ----------------------------------------------------------------------------------

    @Test
    public void signInShowsProfileAndPlayGamesSignOutResetsIt() {
        startSignedIn();
        assertTrue(helper().isSignedIn());
        // After sign-in the account header shows the player's name on its first line and a second
        // line below it.
        assertEquals("Stand-in Player", drawerText(R.id.material_drawer_account_header_name));
        assertEquals("Stand-in", drawerText(R.id.material_drawer_account_header_email));
        // One game is opened and then left, so the online list holds an entry that sign-out must
        // hide.
        newOnlineGame();
        activity.onBackPressed();
        idle(1000);
        // The empty-list marker is hidden while the list holds that game.
        assertEquals(View.GONE, onlineList().findViewById(R.id.game_list_empty).getVisibility());

        // Signing out inside a Play Games screen comes back as RESULT_RECONNECT_REQUIRED (10001).
        clickDrawerItem("Achievements");
        // No result intent is needed; the result code alone signs the helper out.
        answer("com.google.android.gms.games.VIEW_ACHIEVEMENTS", 10001, null);
        assertFalse(helper().isSignedIn());
        assertEquals("Sign in", drawerText(R.id.material_drawer_account_header_name));
        // After sign-out the online list shows its empty marker again, even though the game is
        // still stored.
        assertEquals(View.VISIBLE, onlineList().findViewById(R.id.game_list_empty).getVisibility());
    }

    @Test
    public void onlineTabButtonPicksOpponentCreatesMatchAndOpensStageWithFirstTurnTaken() {
        startSignedIn();
        GameSession session = newOnlineGame();
        // The match is read through the second client, which proves it exists on the service with
        // the data the app uploaded.
        TurnBasedMatch match = match(session.getMatchId());
        RemoteGame game = data(match);
        // The match data holds no moves right after creation.
        assertTrue(game.getTurns().isEmpty());
        // This player created the match (p_1); white, whoever it is, moves first.
        assertEquals(session.isLocalColor(0) ? "p_1" : "p_2", game.getWhiteParticipantId());
        assertEquals(game.getWhiteParticipantId(), match.getPendingParticipantId());
        // The remote name is the player id picked in the picker.
        assertEquals("friend_1", session.getRemoteName());
    }

    @Test
    public void localMoveIsUploadedAndOpponentTurnArrivesOnTheBoard() {
        startSignedIn();
        GameSession session = newOnlineGame();
        String matchId = session.getMatchId();
        // The local side may not have the first move. If it doesn't, the opponent moves once so
        // that the local tap is legal.
        if (!localTurn(session)) {
            opponentTurn(matchId, false);
        }
        int before = session.getTurnValues().size();
        tapLocalMove(session);
        // The tap adds exactly one turn to the session.
        assertEquals(before + 1, session.getTurnValues().size());
        // The uploaded turns equal the local ones, and the turn passes to p_2.
        assertEquals(session.getTurnValues(), data(match(matchId)).getTurns());
        assertEquals("p_2", match(matchId).getPendingParticipantId());

        // Through the match update listener: stored and replayed on the stage's board.
        List<Integer> turns = opponentTurn(matchId, false);
        // The opponent's move reaches the session without any local action, so the stored turns
        // equal the list the opponent uploaded.
        assertEquals(turns, session.getTurnValues());
        BoardView board = activity.findViewById(R.id.stage_board_view);
        // Only a few turns have been played and each placed one stone, so the number of StoneView
        // children must equal the number of turns.
        int stones = 0;
        for (int i = 0; i < board.getChildCount(); i++) {
            stones += board.getChildAt(i) instanceof StoneView ? 1 : 0;
        }
        assertEquals(turns.size(), stones);
        // After the opponent's move the pending participant is p_1 again.
        assertEquals("p_1", match(matchId).getPendingParticipantId());
    }

    @Test
    public void invitationShowsInOnlineListAndInboxOpensTheMatch() {
        startSignedIn();
        ((ViewPager) activity.findViewById(R.id.lobby_view_pager)).setCurrentItem(1);
        // The online tab must be showing so that its list can display the invitation.
        idle(100);
        // Another player invites this one, gives it white and the first move.
        String matchId = Games.TurnBasedMultiplayer.createMatch(opponent, TurnBasedMatchConfig.builder()
                .addInvitedPlayers(new ArrayList<>(Collections.singletonList(Games.Players.getCurrentPlayerId(opponent))))
                .build()).await().getMatch().getMatchId();
        // The data has the same shape the app writes: empty turns, with p_2 as white and p_1 as
        // black. takeTurn then makes p_2 pending.
        RemoteGame game = new RemoteGame();
        game.setTurns(new ArrayList<>());
        game.setWhiteParticipantId("p_2");
        game.setBlackParticipantId("p_1");
        Games.TurnBasedMultiplayer.takeTurn(opponent, matchId, GSON.toJson(game).getBytes(), "p_2");
        idle(100);
        // The invitations row shows the inviting player's name.
        assertEquals("stand_in_opponent invited you to a game",
                ((TextView) onlineList().findViewById(R.id.lobby_game_list_invitations_text)).getText().toString());

        onlineList().findViewById(R.id.lobby_game_list_invitations).performClick();
        // The invitation is accepted through the second client, and the accepted match is returned
        // as the inbox result under EXTRA_TURN_BASED_MATCH.
        TurnBasedMatch accepted = Games.TurnBasedMultiplayer.acceptInvitation(opponent, matchId).await().getMatch();
        answer("com.google.android.gms.games.SHOW_INVITATIONS", Activity.RESULT_OK,
                new Intent().putExtra(Multiplayer.EXTRA_TURN_BASED_MATCH, accepted));
        idle(1000);
        GameSession session = stageSession();
        assertEquals(matchId, session.getMatchId());
        // The local side plays color 0, which matches white going to p_2.
        assertTrue(session.isLocalColor(0));
        assertEquals("stand_in_opponent", session.getRemoteName());
    }

    /** The stage menu's give-up, confirmed: the side to move gives up. */
    private void giveUp() {
        ((Toolbar) activity.findViewById(R.id.stage_toolbar)).getMenu().performIdentifierAction(R.id.menu_stage_give_up, 0);
        // The give-up menu action opens a confirmation dialog; its positive button is then pressed
        // on the latest dialog.
        idle(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    @Test
    public void givingUpFinishesTheMatchWithResultsAndRematchStartsANewOne() {
        startSignedIn();
        GameSession session = newOnlineGame();
        String matchId = session.getMatchId();
        // Giving up is only offered to the side to move, so the opponent moves first if the first
        // turn is theirs.
        if (!localTurn(session)) {
            opponentTurn(matchId, false);
        }
        giveUp();
        TurnBasedMatch match = match(matchId);
        // The match is completed on the service, not just marked locally.
        assertEquals(TurnBasedMatch.MATCH_STATUS_COMPLETE, match.getStatus());
        List<Integer> turns = data(match).getTurns();
        // The last uploaded turn is a give-up turn.
        assertTrue(TurnCodec.isGiveUp(turns.get(turns.size() - 1)));
        // p_1, the local creator that gave up, loses and p_2 wins.
        assertEquals(ParticipantResult.MATCH_RESULT_LOSS, match.getParticipant("p_1").getResult().getResult());
        assertEquals(ParticipantResult.MATCH_RESULT_WIN, match.getParticipant("p_2").getResult().getResult());

        // The long idle lets the finish screen appear with its restart button.
        idle(8000);
        activity.findViewById(R.id.finish_restart_button).performClick();
        idle(1000);
        GameSession rematch = stageSession();
        // The rematch is a new match that the old one links to through getRematchId; it has the
        // same opponent and no turns.
        assertNotEquals(matchId, rematch.getMatchId());
        assertEquals(rematch.getMatchId(), match(matchId).getRematchId());
        assertEquals("friend_1", rematch.getRemoteName());
        assertTrue(data(match(rematch.getMatchId())).getTurns().isEmpty());
    }

    @Test
    public void opponentsFinishIsConfirmedScoredAndUnlocksAchievements() {
        startSignedIn();
        // The baseline is read before the game, so the later check works by difference.
        long online = score(R.string.leaderboard_id_online);
        GameSession session = newOnlineGame();
        // If the local side moves first it plays once, so that the opponent's give-up comes on the
        // opponent's own turn.
        if (localTurn(session)) {
            tapLocalMove(session);
        }
        // The stage is left before the opponent's give-up, which must still reach the stored
        // session.
        activity.onBackPressed();
        idle(1000);
        opponentTurn(session.getMatchId(), true);
        // The session finishes as GIVE_UP, with the local color as the winner.
        assertEquals(GameState.GIVE_UP, session.getGameStateType());
        assertTrue(session.isLocalColor(session.getWinningColor()));
        // A win adds 3 to the online leaderboard score.
        assertEquals(online + 3, score(R.string.leaderboard_id_online));
        assertEquals(Achievement.STATE_UNLOCKED, achievement(R.string.achievement_id_first_victory_vs_online_player).getState());
        assertTrue(achievement(R.string.achievement_id_win_10_online_games).getCurrentSteps() > 0);
        // Both analytics trackers must log all three events, checked through the captured log
        // output.
        for (String tracker : new String[]{"FirebaseAnalytics", "Answers"}) {
            for (String event : new String[]{"unlock_achievement", "increment_achievement", "post_score"}) {
                assertTrue(org.robolectric.shadows.ShadowLog.getLogsForTag(tracker).stream().anyMatch(log -> log.msg.contains(event)));
            }
        }

        GameSessionRepository repository = repository();
        GameSession computerGame = null;
        for (int i = 0; i < 5; i++) { // five computer games finished within a day
            computerGame = repository.createAiGame(1, false);
            // The winning color is the local side's: 0 when white is local, otherwise 1.
            repository.updateGameState(computerGame, GameState.FINISHED_NORMAL, computerGame.getWhitePlayerType() == PlayerType.LOCAL ? 0 : 1);
        }
        // The tracker is driven directly with the last game's state change; by then five computer
        // games have been finished.
        new AchievementTracker(new Achievements(activity, helper(), ReflectionHelpers.getField(activity, "analytics")), repository, computerGame)
                .onStateChanged(computerGame.getWinningColor(), GameState.FINISHED_NORMAL);
        assertEquals(Achievement.STATE_UNLOCKED, achievement(R.string.achievement_id_finish_5_computer_games_in_one_day).getState());

        // The Leaderboards item starts the leaderboard screen for a result, whose action is
        // checked without answering it.
        clickDrawerItem("Leaderboards");
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void campaignWinSubmitsItsLevelAndOnlineDrawsAddOnePointEach() {
        startSignedIn();
        GameSessionRepository repository = repository();
        LeaderboardsHelper leaderboards = new LeaderboardsHelper(activity, helper(), ReflectionHelpers.getField(activity, "analytics"));
        // A level-3 campaign game finished with the local side winning.
        GameSession campaign = repository.createAiGame(3, true);
        repository.updateGameState(campaign, GameState.FINISHED_NORMAL, campaign.getWhitePlayerType() == PlayerType.LOCAL ? 0 : 1);
        leaderboards.submitToLeaderboards(campaign);
        // A campaign win submits its level, 3, as the campaign score.
        assertEquals(3, score(R.string.leaderboard_id_campaign));

        GameSession draw = repository.createRemoteGame(GameMode.MULTIPLAYER_REMOTE, PlayerType.LOCAL, PlayerType.REMOTE,
                "match_x", "stand_in_player", System.currentTimeMillis());
        // A remote game is stored as a draw and then submitted twice.
        repository.updateGameState(draw, GameState.DRAW, 2);
        leaderboards.submitToLeaderboards(draw);
        leaderboards.submitToLeaderboards(draw);
        // Each submission of the same draw adds one point, which makes 2 from a fresh start.
        assertEquals(2, score(R.string.leaderboard_id_online));
    }

    @Test
    public void matchCancelledByTheOpponentIsMarkedDeclined() {
        startSignedIn();
        GameSession session = newOnlineGame();
        if (localTurn(session)) {
            tapLocalMove(session);
        }
        // The opponent cancels the match on the service; after the idle the local session is
        // marked INVITATION_DECLINED.
        Games.TurnBasedMultiplayer.cancelMatch(opponent, session.getMatchId());
        idle(100);
        assertEquals(GameState.INVITATION_DECLINED, session.getGameStateType());
    }

    @Test
    public void avatarLoadsThroughIconLoaderAndImageManagerAndKeepsPlaceholder() throws Exception {
        startSignedIn();
        newOnlineGame();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        // The handler is given an icon loader built on the helper, the platform ImageManager and a
        // main-thread handler for posting image work.
        AvatarImageRequestHandler handler = new AvatarImageRequestHandler(new PlayerIconLoader(helper()),
                ImageManager.create(activity), mainHandler);
        // The request uses the avatar-player-id scheme with the picked player id as host, a form
        // the handler accepts.
        Request request = new Request.Builder(Uri.parse("avatar-player-id://friend_1")).build();
        assertTrue(handler.canHandleRequest(request));
        // The helper resolves an icon uri for that player.
        assertNotNull(new PlayerIconLoader(helper()).loadIconUri("friend_1"));

        AtomicReference<Object> result = new AtomicReference<>("pending");
        // load runs on a separate thread, as Picasso would call it, because it waits for work done
        // on the main thread.
        Thread picassoThread = new Thread(() -> result.set(handler.load(request, 0)));
        picassoThread.start();
        synchronized (mainHandler) { // the image manager answers before the loading thread waits
            // Polls for up to 250 × 20 ms for the handler to post work to the main looper, then
            // runs it while holding the handler's lock.
            for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The looper keeps idling until the loading thread returns, again for at most 250 × 20 ms.
        for (int i = 0; i < 250 && picassoThread.isAlive(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // ImageManager answered with no image, so Picasso keeps the placeholder.
        assertNull(result.get());
    }
}
