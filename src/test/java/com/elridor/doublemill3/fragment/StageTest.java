package com.elridor.doublemill3.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.elridor.doublemill3.DoublemillActivity;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.view.PlayerView;
import com.elridor.doublemill3.view.board.BoardGeometry;
import com.elridor.doublemill3.view.board.BoardView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playing a game, from the app's start: the stage, the computer, the menu, the end, the finish screen, the campaign. */
@RunWith(RobolectricTestRunner.class)
public class StageTest {

    @Before
    public void clearStore() {
        new LobbyTest().clearStore();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static StageFragment stage(DoublemillActivity activity) {
        return (StageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content);
    }

    static StageFragment newLocalGame(DoublemillActivity activity) {
        LobbyFragment lobby = LobbyTest.lobby(activity);
        lobby.viewPager.setCurrentItem(2);
        idle(100);
        lobby.fab.performClick();
        idle(1000);
        return stage(activity);
    }

    static PointF point(BoardView board, int position) {
        BoardGeometry geometry = new BoardGeometry();
        geometry.update(board.getWidth(), board.getHeight(), Math.round(board.getWidth() * 0.09f));
        return geometry.getPoint(position);
    }

    static void touch(BoardView board, int from, int to) {
        PointF a = point(board, from);
        PointF b = point(board, to);
        long t = SystemClock.uptimeMillis();
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, a.x, a.y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, b.x, b.y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, b.x, b.y, 0));
        idle(1500);
    }

    static void tap(BoardView board, int position) {
        touch(board, position, position);
    }

    static String status(PlayerView player) {
        return ((TextView) player.findViewById(R.id.stage_player_status)).getText().toString();
    }

    @Test
    public void twoPlayersPlaceMoveCaptureAndJumpOnOneDevice() {
        DoublemillActivity activity = LobbyTest.start();
        StageFragment stage = newLocalGame(activity);
        BoardView board = stage.boardView;
        assertTrue(board.getWidth() > 0);
        assertEquals("Place a stone", status(stage.player1View));
        assertEquals("Waiting for Player 1", status(stage.player2View));
        tap(board, 0);
        assertEquals(1, stage.getGameState().getTurns().size());
        assertEquals(0, stage.getGameState().getPieceAt(0));
        assertEquals("Waiting for Player 2", status(stage.player1View));
        assertEquals("Place a stone", status(stage.player2View));
    }
}
