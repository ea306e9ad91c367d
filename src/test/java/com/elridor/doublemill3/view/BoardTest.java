/*
 * Tests the board two ways under Robolectric: the geometry that maps the 24 point indexes to
 * pixels and touches back to indexes, and real taps on the stage's board view once the app has
 * started. The tap test advances the main looper by hand through idle(), sends taps through tap(),
 * and reads the results through stones(), whose sorted map is compared as a string. The test
 * builds its own BoardGeometry, which must match the view's layout for the taps to land on points.
 */
package com.elridor.doublemill3.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;

import com.elridor.doublemill3.DoublemillActivity;
import com.elridor.doublemill3.R;
import com.elridor.doublemill3.action.BoardTables;
import com.elridor.doublemill3.fragment.LobbyTest;
import com.elridor.doublemill3.view.board.BoardGeometry;
import com.elridor.doublemill3.view.board.BoardView;
import com.elridor.doublemill3.view.board.StoneView;

import java.time.Duration;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The board's points, and touches on the stage's board from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class BoardTest {

    @Test
    public void geometryPutsNeighboursOnTheDrawnLinesAndFindsTouchedPoints() {
        BoardGeometry geometry = new BoardGeometry();
        // With an inset of 54 on 600 pixels, the outer square spans 54 to 546 and the squares lie
        // (300 - 54) / 3 = 82 apart, so the inner square spans 218 to 382.
        geometry.update(600, 600, 54);
        assertEquals(new PointF(54, 54), geometry.getPoint(0)); // outer square, top-left
        assertEquals(new PointF(546, 300), geometry.getPoint(3)); // its right side's middle
        assertEquals(new PointF(218, 382), geometry.getPoint(22)); // inner square, bottom-left
        for (int p = 0; p < 24; p++) {
            PointF a = geometry.getPoint(p);
            // An offset of 20 right and 20 up, about 28 pixels away, must still find the point.
            assertEquals(p, geometry.findPosition(a.x + 20, a.y - 20));
            for (int k = 0; k < BoardTables.NEIGHBOR_COUNTS[p]; k++) {
                PointF b = geometry.getPoint(BoardTables.NEIGHBOR_INDEXES[p][k]);
                // Each linked pair must share an x or a y, so every link in the table lies on a
                // horizontal or vertical line.
                assertTrue(p + " joins " + BoardTables.NEIGHBOR_INDEXES[p][k], a.x == b.x || a.y == b.y);
            }
        }
        assertEquals(-1, geometry.findPosition(300, 300)); // the centre
        // 177 is midway between 54 and 300, which are the x values of points 0 and 1.
        assertEquals(-1, geometry.findPosition(177, 54)); // halfway from 0 to 1
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void tap(BoardView board, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The 1500 ms idle after the up event lets the move and its animation finish before the
        // board is read.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle(1500);
    }

    /** Board position -> capturable mark of each stone on the board. */
    private static Map<Integer, Boolean> stones(BoardView board) {
        // TreeMap orders entries by position, which fixes the strings compared below.
        Map<Integer, Boolean> stones = new TreeMap<>();
        for (int i = 0; i < board.getChildCount(); i++) {
            View child = board.getChildAt(i);
            if (child instanceof StoneView) {
                StoneView stone = (StoneView) child;
                stones.put(stone.getBoardLayoutParams().getPosition(), stone.isCapturableMarked());
            }
        }
        return stones;
    }

    @Test
    public void tapsPlaceOnlyNearPointsAndCaptureOnlyMarkedStones() {
        new LobbyTest().clearStore();
        DoublemillActivity activity = LobbyTest.start();
        idle(100);
        TabLayout tabs = activity.findViewById(R.id.lobby_tab_layout);
        tabs.getTabAt(2).select();
        idle(100);
        activity.findViewById(R.id.lobby_fab).performClick();
        idle(1000);
        BoardView board = activity.findViewById(R.id.stage_board_view);
        BoardGeometry geometry = new BoardGeometry();
        // The inset is 9% of the width, rounded: on a 600-pixel board that gives 54, the same as
        // in the geometry test.
        geometry.update(board.getWidth(), board.getHeight(), Math.round(board.getWidth() * 0.09f));
        PointF p0 = geometry.getPoint(0);
        PointF p1 = geometry.getPoint(1);

        tap(board, (p0.x + p1.x) / 2, p0.y); // between two points: nothing
        assertTrue(stones(board).isEmpty());
        tap(board, p0.x + 5, p0.y + 5); // near point 0: white places there
        assertEquals("{0=false}", stones(board).toString());
        // Turns alternate, so the other player takes 8 and 9 while 1 and 2 finish white's row
        // 0-1-2, and the mill marks the other player's stones capturable.
        for (int position : new int[]{8, 1, 9, 2}) { // white closes the mill 0-1-2
            PointF p = geometry.getPoint(position);
            tap(board, p.x, p.y);
        }
        assertEquals("{0=false, 1=false, 2=false, 8=true, 9=true}", stones(board).toString());
        tap(board, p1.x, p1.y); // white's own stone cannot be captured
        assertEquals("{0=false, 1=false, 2=false, 8=true, 9=true}", stones(board).toString());
        PointF p9 = geometry.getPoint(9);
        // Capturing 9 removes it and clears the mark left on 8.
        tap(board, p9.x, p9.y);
        assertEquals("{0=false, 1=false, 2=false, 8=false}", stones(board).toString());
        // Private fields are read by reflection, so renaming soundPlayer or soundPool breaks this
        // check.
        Object soundPlayer = ReflectionHelpers.getField(activity, "soundPlayer");
        org.robolectric.shadows.ShadowSoundPool sounds = org.robolectric.Shadows.shadowOf((android.media.SoundPool) ReflectionHelpers.getField(soundPlayer, "soundPool"));
        for (int sound : new int[]{R.raw.sound_place_stone, R.raw.sound_mill_closed, R.raw.sound_remove_stone}) {
            assertTrue(sounds.wasResourcePlayed(sound));
        }
    }
}
