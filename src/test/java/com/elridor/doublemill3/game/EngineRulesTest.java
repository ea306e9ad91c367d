/*
 * Scripted tests for the mill game engine: placing, mills and captures, moving along lines,
 * jumping with three stones, blocked and repetition endings, draw offers, giving up, refused
 * turns, the turn codec, and rebuilding a game from its stored turns. turn turns one short token
 * into an encoded int, taking the color from the game's current next color. play feeds tokens in
 * order through makeMove, so each token is encoded against the state that the tokens before it
 * left behind.
 */
package com.elridor.doublemill3.game;

import static org.junit.Assert.*;

import com.elridor.doublemill3.action.BoardState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class EngineRulesTest {
    /** White closes four mills while placing and keeps 0-7 and 12; black keeps 9, 10, 11, 20, 22. */
    public static final String PLACING = "p0 p13 p1 p15 p2 x13 p16 p3 p18 p4 x15 p9 p5 p11 p6 x16 p20 p7 x18 p22 p12 p10";
    /** Opens and closes the mill 4-5-6 twice: black is down to 8, 10, 11. */
    public static final String TO_THREE = " m5-13 m9-8 m13-5 x22 m8-9 m5-13 m9-8 m13-5 x20";

    /** Turns written as p(lace)D, m(ove)S-D, x (capture)P, j(ump)S-D, o(ffer), a(ccept), d(ecline), g(ive up). */
    public static int turn(Game g, String t) {
        // The type is the token letter's position in this string: p is 0, m is 1, x is 2, j is 3,
        // o is 4, a is 5, d is 6 and g is 7.
        int type = "pmxjoadg".indexOf(t.charAt(0));
        // The appended "-0-0" makes f[1] always exist. "x13" splits to 13, 0, 0; "o" splits to "",
        // 0, 0, so a becomes 0; "m12-13" gives source 12 and destination 13.
        String[] f = (t.substring(1) + "-0-0").split("-");
        int a = f[0].isEmpty() ? 0 : Integer.parseInt(f[0]);
        // A placement carries its point as the destination with source 0, so "p5" encodes as (0,
        // color, 0, 5). Every other type takes a as the source and f[1] as the destination.
        return type == 0 ? TurnCodec.encode(0, g.getNextTurnColor(), 0, a)
                : TurnCodec.encode(type, g.getNextTurnColor(), a, Integer.parseInt(f[1]));
    }

    public static Game play(Game g, String script) {
        // Trimming and splitting on runs of spaces keep the leading space of TO_THREE from
        // producing an empty token.
        for (String t : script.trim().split(" +")) {
            // makeMove throws GameException on a refused turn, so a bad script fails the test at
            // the token that broke.
            g.makeMove(turn(g, t));
        }
        return g;
    }

    @Test
    public void placingAlternatesAndUsesTheReserve() {
        Game g = play(new Game(), "p0");
        assertEquals(0, g.getPieceAt(0));
        assertEquals(1, g.getNextTurnColor());
        assertEquals(0, g.getAllowedTurnTypes()[0]);
        // One stone has left the reserve and 8 remain; every other point is still free, which
        // gives 23 placements.
        assertEquals(8, g.getBoard().reserveSize(0));
        assertEquals(23, g.getNextMoves().size());
    }

    @Test
    public void millGivesTheSamePlayerACaptureOfAFreeStone() {
        // Black closes 8-9-10 and takes white's 3. White then closes 0-1-2 with p2, while black's
        // only stone outside a mill is at 20.
        Game g = play(new Game(), "p0 p8 p1 p9 p3 p10 x3 p4 p20 p2");
        assertTrue(g.getBoard().isMillFormed());
        assertEquals(0, g.getNextTurnColor());
        assertTrue(g.isAllowedTurnType(2));
        // 8, 9, 10 stand in a mill, so only 20 may be taken
        assertEquals(Arrays.asList(TurnCodec.encode(2, 0, 20, 0)), g.getNextMoves());
        assertFalse(g.tryMove(TurnCodec.encode(2, 0, 9, 0)));
        play(g, "x20");
        assertEquals(2, g.getPieceAt(20));
        assertEquals(1, g.getNextTurnColor());
        assertEquals(0, g.getAllowedTurnTypes()[0]);
    }

    @Test
    public void stonesInMillsAreTakenWhenNoOtherIsLeft() {
        // Black's only stones are 8, 9 and 10, all in a mill, so all three become legal captures.
        Game g = play(new Game(), "p0 p8 p1 p9 p20 p10 x20 p2");
        assertEquals(3, g.getNextMoves().size());
        play(g, "x9");
        assertEquals(2, g.getPieceAt(9));
    }

    @Test
    public void millsAreTrackedAndDroppedWhenAStoneLeaves() {
        BoardState b = new BoardState();
        b.placeStone(0, 0);
        b.placeStone(8, 1);
        b.placeStone(1, 0);
        b.placeStone(9, 1);
        b.placeStone(2, 0);
        // Closing 0-1-2 switches the turn type to 2, which is capture.
        assertEquals(Arrays.asList(new Mill(0, 1, 2)), b.getFormedMills());
        assertEquals(2, b.getTurnType());
        assertTrue(b.isInMill(1));
        // The capture ends the mill-formed state and passes the turn to color 1, but the mill
        // stays in getMills.
        b.removeStone(8);
        assertFalse(b.isMillFormed());
        assertEquals(1, b.getCurrentColor());
        assertEquals(1, b.getMills().size());
    }

    @Test
    public void movingFollowsTheLinesAfterPlacing() {
        Game g = play(new Game(), PLACING);
        assertEquals(1, g.getAllowedTurnTypes()[0]);
        assertEquals(0, g.getNextTurnColor());
        assertTrue(g.tryMove(TurnCodec.encode(1, 0, 12, 13)));
        // 12 to 13 lies on a line and 12 to 14 does not.
        assertFalse(g.tryMove(TurnCodec.encode(1, 0, 12, 14)));
        play(g, "m12-13");
        assertEquals(0, g.getPieceAt(13));
        assertEquals(2, g.getPieceAt(12));
    }

    @Test
    public void threeStonesJumpAndAMillAgainstThreeWins() {
        Game g = play(play(new Game(), PLACING), TO_THREE);
        assertEquals(1, g.getNextTurnColor());
        assertEquals(3, g.getAllowedTurnTypes()[0]);
        // Black's three stones may each jump to any of the 12 empty points, because 24 points
        // minus white's 9 and black's 3 leaves 12.
        assertEquals(3 * 12, g.getNextMoves().size());
        play(g, "j8-23 m5-13 j23-22");
        assertEquals(GameState.RUNNING, g.getState());
        // Closing 5-13 back into a mill takes black's stones below three, so white wins and no
        // further turns are offered.
        play(g, "m13-5");
        assertEquals(GameState.FINISHED_NORMAL, g.getState());
        assertEquals(0, g.getWinningColor());
        assertTrue(g.getNextMoves().isEmpty());
        assertFalse(g.tryMove(TurnCodec.encode(2, 0, 10, 0)));
    }

    @Test
    public void aBlockedPlayerLoses() {
        // After the last placement, white's nine stones have no free neighbour, so black wins and
        // no color is next.
        Game g = play(new Game(), "p10 p6 p14 p7 p15 p8 p17 p9 p18 p11 p19 p12 p21 p13 p22 p16 p23 p20");
        assertEquals(GameState.NO_MORE_MOVES, g.getState());
        assertEquals(1, g.getWinningColor());
        assertEquals(2, g.getNextTurnColor());
    }

    @Test
    public void repeatingThePositionThreeTimesIsADraw() {
        Game g = play(new Game(), PLACING);
        for (int i = 0; i < 3; i++) {
            assertEquals(GameState.RUNNING, g.getState());
            // The cycle of four moves returns to the starting position each time. After the third
            // pass the game is drawn, and color 2 means no winner.
            play(g, "m12-13 m9-8 m13-12 m8-9");
        }
        assertEquals(GameState.DRAW_3_REPEATING_POSITIONS, g.getState());
        assertEquals(2, g.getWinningColor());
    }

    @Test
    public void fiftyMovesWithoutPlacingOrCapturingIsADraw() {
        List<Integer> turns = new ArrayList<>();
        DrawDetector detector = new DrawDetector(turns, 50, 3);
        turns.add(TurnCodec.encode(0, 1, 0, 5));
        for (int i = 0; i < 49; i++) {
            // The type-4 turns between moves do not count: 49 moves plus their offers stay under
            // the limit, and one more move reaches it.
            turns.add(TurnCodec.encode(1, i % 2, 1, 9));
            turns.add(TurnCodec.encode(4, 0, 0, 0));
        }
        assertFalse(detector.isFiftyMoveRule());
        turns.add(TurnCodec.encode(1, 1, 9, 1));
        assertTrue(detector.isFiftyMoveRule());
    }

    @Test
    public void drawOffersAreAnsweredByTheOpponent() {
        Game g = play(new Game(), "p0 o");
        assertEquals(0, g.getNextTurnColor());
        // After black's offer, white must answer with accept (5) or decline (6), and any placement
        // is refused.
        assertArrayEquals(new int[]{5, 6}, g.getAllowedTurnTypes());
        assertFalse(g.tryMove(TurnCodec.encode(0, 0, 0, 5)));
        play(g, "d");
        // Declining hands the turn back to black, who offered, so black places next.
        assertEquals(1, g.getNextTurnColor());
        assertEquals(GameState.RUNNING, g.getState());
        play(g, "p1 o a");
        assertEquals(GameState.DRAW, g.getState());
        assertEquals(2, g.getWinningColor());
    }

    @Test
    public void answeringWithoutAnOfferIsRefused() {
        Game g = play(new Game(), "p0");
        try {
            // Answering when no offer is open is refused with WRONG_TYPE.
            g.makeMove(TurnCodec.encode(5, 1, 0, 0));
            fail();
        } catch (GameException e) {
            assertEquals("WRONG_TYPE", e.getMessage());
        }
    }

    @Test
    public void givingUpHandsTheWinToTheOpponent() {
        Game g = play(new Game(), "p0 g");
        assertEquals(GameState.GIVE_UP, g.getState());
        assertEquals(0, g.getWinningColor());
    }

    @Test
    public void illegalTurnsAreRefusedAndChangeNothing() {
        Game g = play(new Game(), "p0");
        // Refused here: placing on an occupied point, playing out of turn, and moving while the
        // placing phase is still running.
        assertFalse(g.tryMove(TurnCodec.encode(0, 1, 0, 0)));
        assertFalse(g.tryMove(TurnCodec.encode(0, 0, 0, 5)));
        assertFalse(g.tryMove(TurnCodec.encode(1, 1, 0, 1)));
        try {
            g.makeMove(TurnCodec.encode(0, 1, 0, 0));
            fail();
        } catch (GameException e) {
            assertEquals("DESTINATION_OCCUPIED", e.getMessage());
        }
        // The refused turns leave the turn list and the next color unchanged.
        assertEquals(1, g.getTurns().size());
        assertEquals(1, g.getNextTurnColor());
    }

    @Test
    public void turnCodecPacksTheFields() {
        int t = TurnCodec.encode(1, 1, 3, 11);
        assertEquals(1, TurnCodec.getType(t));
        assertEquals(1, TurnCodec.getColor(t));
        assertEquals(3, TurnCodec.getSource(t));
        assertEquals(11, TurnCodec.getDestination(t));
        // This pins the exact packed value, so any change to the field layout breaks this
        // assertion.
        assertEquals(2179, TurnCodec.encode(1, 0, 3, 4));
        assertTrue(TurnCodec.isValidMove(t));
        assertFalse(TurnCodec.isValidMove(TurnCodec.encode(1, 0, 0, 9)));
        // Point 7 joins point 0, but neither 7 nor 1 joins point 8.
        assertTrue(TurnCodec.isValidMove(TurnCodec.encode(1, 0, 7, 0)));
        assertFalse(TurnCodec.isValidMove(TurnCodec.encode(1, 0, 7, 8))); // last of a ring, first of the next
        assertFalse(TurnCodec.isValidMove(TurnCodec.encode(1, 0, 1, 8)));
        assertEquals("Turn: {type: move, color: \"black\", source: 3, destination: 11}", TurnCodec.describe(t));
    }

    @Test
    public void aGameIsRebuiltFromItsTurns() {
        Game g = play(play(new Game(), PLACING), TO_THREE);
        // Replaying a copy of the turn list rebuilds the same board, turn list and legal moves.
        Game copy = new Game(new ArrayList<>(g.getTurns()));
        assertEquals(g.getNextMoves(), copy.getNextMoves());
        assertEquals(g.getTurns(), copy.getTurns());
        for (int i = 0; i < 24; i++) {
            assertEquals(g.getPieceAt(i), copy.getPieceAt(i));
        }
        play(g, "j8-23 m5-13 j23-22 m13-5");
        assertEquals(GameState.FINISHED_NORMAL, new Game(g.getTurns()).getState());
    }

    @Test
    public void aRepetitionInsideAStoredGameDoesNotEndIt() {
        Game g = play(new Game(), PLACING + " m12-13 m9-8 m13-12 m8-9 m12-13 m9-8 m13-12 m8-9 m12-13 m9-8 m13-12 m8-9");
        List<Integer> turns = new ArrayList<>(g.getTurns());
        turns.add(TurnCodec.encode(1, 0, 12, 13));
        // Replaying stored turns through a repeated position does not end the game, so the game
        // stays running.
        Game copy = new Game(turns);
        assertEquals(GameState.RUNNING, copy.getState());
        assertEquals(1, copy.getNextTurnColor());
    }

    @Test(expected = GameException.class)
    public void anIllegalStoredTurnIsRefused() {
        // The second placement targets the occupied point 1, so the constructor throws.
        new Game(Arrays.asList(TurnCodec.encode(0, 0, 0, 1), TurnCodec.encode(0, 1, 0, 1)));
    }
}
