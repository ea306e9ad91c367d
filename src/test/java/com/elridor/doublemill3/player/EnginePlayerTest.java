/*
 * Drives the computer players from PlayerFactory on Game positions built from scripts by
 * EngineRulesTest.play, and requires every chosen move to be in getNextMoves. Fixed positions pin
 * how the level-5 search answers a draw offer and that it closes a mill and then captures. The
 * evaluator is checked directly through BitStateSearchSpace under EvalConfig flags. Seeded random
 * games check that a BitState, advanced by actions built from TurnCodec fields, always equals a
 * BitState rebuilt from the board.
 */
package com.elridor.doublemill3.player;

import static com.elridor.doublemill3.game.EngineRulesTest.PLACING;
import static com.elridor.doublemill3.game.EngineRulesTest.play;
import static org.junit.Assert.*;

import com.elridor.doublemill3.action.*;
import com.elridor.doublemill3.ai.BitStateSearchSpace;
import com.elridor.doublemill3.core.BitState;
import com.elridor.doublemill3.core.EvalConfig;
import com.elridor.doublemill3.game.Game;
import com.elridor.doublemill3.game.TurnCodec;

import java.util.List;
import java.util.Random;
import org.junit.Test;

public class EnginePlayerTest {

    @Test
    public void everyLevelPlaysALegalMove() {
        // Every level from 1 to 10 is tried on three positions: after one placement, after five,
        // and at PLACING.
        for (int level = 1; level <= 10; level++) {
            for (String script : new String[]{"p0", "p0 p13 p1 p15 p2", PLACING}) {
                Game g = play(new Game(), script);
                int move = PlayerFactory.create(g, level).chooseMove();
                assertTrue(level + " " + script, g.getNextMoves().contains(move));
            }
        }
    }

    @Test
    public void twoComputersPlayAWholeGameWithLegalMoves() {
        Game g = new Game();
        // The array is indexed by next-turn color, so color 0 plays at level 4 and color 1 at
        // level 2. Both players were created on the same g that the loop advances.
        MovePlayer[] players = {PlayerFactory.create(g, 4), PlayerFactory.create(g, 2)};
        // The loop ends only when the game reports finished; a move outside getNextMoves fails the
        // test first.
        while (!g.getState().isFinished()) {
            int move = players[g.getNextTurnColor()].chooseMove();
            assertTrue(g.getNextMoves().contains(move));
            g.makeMove(move);
        }
    }

    @Test
    public void everyLevelAnswersADrawOffer() {
        for (int level = 1; level <= 10; level++) {
            // After the draw offer "o" the next move must answer it, and every level has to pick
            // an answer that is listed.
            Game g = play(new Game(), "p0 o");
            int answer = PlayerFactory.create(g, level).chooseMove();
            assertTrue(g.getNextMoves().contains(answer));
        }
    }

    @Test
    public void theSearchDeclinesWhilePlacingAndAcceptsWhenBehind() {
        // Both positions end in a draw offer, and the level-5 search must return the exact encoded
        // answer expected for each. The answers differ between the early position and PLACING.
        assertEquals(TurnCodec.encode(6, 0, 0, 0), PlayerFactory.create(play(new Game(), "p0 o"), 5).chooseMove());
        assertEquals(TurnCodec.encode(5, 1, 0, 0), PlayerFactory.create(play(new Game(), PLACING + " o"), 5).chooseMove());
    }

    @Test
    public void theSearchClosesAMillAndThenPlaysItsCapture() {
        // In this position level 5 must return exactly the expected encoded placement.
        Game g = play(new Game(), "p0 p8 p1 p10");
        MovePlayer player = PlayerFactory.create(g, 5);
        int move = player.chooseMove();
        assertEquals(TurnCodec.encode(0, 0, 0, 2), move);
        g.makeMove(move);
        // The same player object is asked again after the mill and must return a capture, which
        // completes the turn.
        move = player.chooseMove();
        assertTrue(TurnCodec.isCapture(move));
        g.makeMove(move);
    }

    @Test
    public void theLevelsEvaluationSettingsReachTheEvaluator() {
        Game g = play(new Game(), PLACING);
        BitStateSearchSpace none = new BitStateSearchSpace(g.getBoard(), 2);
        // With every flag off the score is 0, so no evaluation term counts without its flag.
        none.initialize(new EvalConfig(false, false, false, false));
        assertEquals(0, none.evaluate());
        BitStateSearchSpace difference = new BitStateSearchSpace(g.getBoard(), 2);
        difference.initialize(new EvalConfig(false, true, false, false));
        // With only the second flag on, the score for the PLACING position is the product asserted
        // here.
        assertEquals((9 - 5) * 233, difference.evaluate());
    }

    /** Random games: after each turn (with its capture) BitState must reach BoardState's position, turn type and reserves. */
    @Test
    public void bitStateAgreesWithTheBoardAfterPlacementsAndCaptures() {
        // The fixed seed makes the 40 random games identical on every run.
        Random random = new Random(3);
        for (int n = 0; n < 40; n++) {
            Game g = new Game();
            BitState bits = new BitState(g.getBoard());
            // midCapture is the board's state just after a mill-forming move. first holds that
            // move until its capture arrives as the next turn.
            BitState midCapture = null;
            Integer first = null;
            while (!g.getState().isFinished()) {
                List<Integer> moves = g.getNextMoves();
                int t = moves.get(random.nextInt(moves.size()));
                g.makeMove(t);
                // A finishing move ends the game before any comparison is made.
                if (g.getState().isFinished()) {
                    break;
                }
                // A mill's capture arrives as a separate turn, so the move is held and the
                // comparison waits for the capture.
                if (g.getBoard().isMillFormed()) {
                    first = t;
                    midCapture = new BitState(g.getBoard());
                    continue;
                }
                // Applying the move to a copy leaves the earlier BitState untouched. When first is
                // set, the action combines the held move with this capture.
                bits = bits.copy();
                bits.applyMove(action(first, t));
                assertEquals(new BitState(g.getBoard()), bits);
                if (first != null) {
                    // Applying only the capture to the state saved after the mill must reach the
                    // same result as the combined action.
                    midCapture.applyMove(new CaptureAction(TurnCodec.getSource(t), TurnCodec.getColor(t)));
                    assertEquals(bits, midCapture);
                }
                first = null;
            }
        }
    }

    /**
     * Builds the action from the held move f: TurnCodec type 0 is a placement, 1 is a move,
     * anything else a jump. The capture point x is the source of t and is used only when first is
     * set.
     */
    private static Action action(Integer first, int t) {
        int f = first == null ? t : first;
        int c = TurnCodec.getColor(f), s = TurnCodec.getSource(f), d = TurnCodec.getDestination(f), x = TurnCodec.getSource(t);
        switch (TurnCodec.getType(f)) {
            case 0:
                return first == null ? new PlaceAction(d, c) : new PlaceAndCaptureAction(d, c, x);
            case 1:
                return first == null ? new MoveAction(s, d, c) : new MoveAndCaptureAction(s, d, c, x);
            default:
                return first == null ? new JumpAction(s, d, c) : new JumpCaptureAction(s, d, c, x);
        }
    }
}
