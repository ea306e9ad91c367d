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
import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elridor.doublemill3.DoublemillActivity;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.GameState;
import com.elridor.doublemill3.game.TurnCodec;
import com.elridor.doublemill3.game2.GameMode;
import com.elridor.doublemill3.game2.GameSession;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.view.AvatarImageRequestHandler;
import com.elridor.doublemill3.view.board.BoardGeometry;
import com.elridor.doublemill3.view.board.BoardView;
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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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

    private static final Gson GSON = new Gson();

    private DoublemillActivity activity;
    private GoogleApiClient opponent;

    // --- helpers -------------------------------------------------------------------------------

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) {
        try {
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void startSignedIn() {
        PackageInfo playGames = new PackageInfo();
        playGames.packageName = "com.google.android.play.games";
        playGames.applicationInfo = new ApplicationInfo();
        playGames.applicationInfo.packageName = playGames.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playGames);
        activity = Robolectric.buildActivity(DoublemillActivity.class).setup().get();
        idle(100);
        activity.findViewById(R.id.material_drawer_account_header_current).performClick();
        idle(100);
        opponent = new GoogleApiClient.Builder(activity).addApi(Games.API).build();
    }

    private PlayGamesHelper helper() {
        return field(activity, "playGamesHelper");
    }

    private GameSessionRepository repository() {
        return field(activity, "gameRepository");
    }

    /** The online tab's list of games. */
    private View onlineList() {
        return activity.getSupportFragmentManager().findFragmentByTag("com.elridor.doublemill3.fragment.LobbyFragment")
                .getChildFragmentManager().findFragmentByTag("com.elridor.doublemill3.fragment.MultiplayerListFragment").getView();
    }

    private String drawerText(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void clickDrawerItem(String title) {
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
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, resultCode, result);
        idle(100);
        return request;
    }

    private GameSession stageSession() {
        View stage = activity.findViewById(R.id.stage_board_view);
        assertNotNull("stage not shown", stage);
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
        answer("com.google.android.gms.games.SELECT_OPPONENTS", Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("players", new ArrayList<>(Collections.singletonList("friend_1"))));
        idle(1000);
        return stageSession();
    }

    private TurnBasedMatch match(String matchId) {
        return Games.TurnBasedMultiplayer.loadMatch(opponent, matchId).await().getMatch();
    }

    private RemoteGame data(TurnBasedMatch match) {
        return GSON.fromJson(new String(match.getData()), RemoteGame.class);
    }

    /** The other participant's legal move, or give-up, on the stand-in; returns the new turns. */
    private List<Integer> opponentTurn(String matchId, boolean giveUp) {
        TurnBasedMatch match = match(matchId);
        RemoteGame game = data(match);
        List<Integer> turns = new ArrayList<>(game.getTurns());
        Game board = new Game(turns);
        turns.add(giveUp ? TurnCodec.encode(7, board.getNextTurnColor(), 0, 0) : board.getNextMoves().get(0));
        game.setTurns(turns);
        String me = match.getParticipantId(Games.Players.getCurrentPlayerId(opponent));
        if (giveUp) {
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
        return session.isRemoteTurn(new Game(session.getTurnValues()).getNextTurnColor());
    }

    /** Places a stone on the stage board by tapping the first free point the rules allow. */
    private void tapLocalMove(GameSession session) {
        BoardView board = activity.findViewById(R.id.stage_board_view);
        int position = TurnCodec.getDestination(new Game(session.getTurnValues()).getNextMoves().get(0));
        BoardGeometry geometry = new BoardGeometry();
        geometry.update(board.getWidth(), board.getHeight(), Math.round(board.getWidth() * 0.09f));
        PointF point = geometry.getPoint(position);
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, point.x, point.y, 0));
        idle(1500);
    }

    private long score(int leaderboard) {
        LeaderboardScore score = Games.Leaderboards.loadCurrentPlayerLeaderboardScore(opponent,
                activity.getString(leaderboard), 2, 0).await().getScore();
        return score != null ? score.getRawScore() : 0;
    }

    private Achievement achievement(int id) {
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
        System.out.println("DBG installed=" + new PlayGamesLauncher(activity, null).isInstalled() + " client=" + helper().getApiClient()
            + " view=" + activity.findViewById(R.id.material_drawer_account_header_text_section) + " clickable=" + activity.findViewById(R.id.material_drawer_account_header_text_section).hasOnClickListeners());
        System.out.println("DBG current=" + activity.findViewById(R.id.material_drawer_account_header_current).hasOnClickListeners() + " signed=" + helper().isSignedIn());
        assertTrue(helper().isSignedIn());
        assertEquals("Stand-in Player", drawerText(R.id.material_drawer_account_header_name));
        assertEquals("Stand-in", drawerText(R.id.material_drawer_account_header_email));
        GameSession session = newOnlineGame();
        activity.onBackPressed();
        idle(1000);
        assertEquals(View.GONE, onlineList().findViewById(R.id.game_list_empty).getVisibility());

        // Signing out inside a Play Games screen comes back as RESULT_RECONNECT_REQUIRED (10001).
        clickDrawerItem("Achievements");
        answer("com.google.android.gms.games.VIEW_ACHIEVEMENTS", 10001, null);
        assertFalse(helper().isSignedIn());
        assertEquals("Sign in", drawerText(R.id.material_drawer_account_header_name));
        assertEquals(View.VISIBLE, onlineList().findViewById(R.id.game_list_empty).getVisibility());
    }
}
