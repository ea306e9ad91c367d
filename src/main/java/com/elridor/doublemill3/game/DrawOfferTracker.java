/*
 * Keeps the draw-offer state of one game as turns are fed through applyTurn: an offer sets a
 * pending colour, and only the other colour may then accept or decline, which clears it. Misplaced
 * draw turns throw GameException and leave the state unchanged, because every check runs before
 * any field is written. getDrawAnswers builds the two reply turns open to the opponent of the
 * pending colour.
 */
package com.elridor.doublemill3.game;

import java.util.Arrays;
import java.util.List;

/**
 * Tracks a pending draw offer and whether a draw was accepted.
 */
public class DrawOfferTracker {

    private boolean drawOfferPending = false;
    private int pendingColor = 2; // color of the player who made the pending offer, 2 when none
    private boolean drawAccepted = false;

    /**
     * Only draw turns change state here; any other turn is ignored.
     */
    public void applyTurn(int turn) {
        if (TurnCodec.isOfferDraw(turn)) {
            offerDraw(turn);
        } else if (TurnCodec.isAcceptDraw(turn)) {
            acceptDraw(turn);
        } else if (TurnCodec.isDeclineDraw(turn)) {
            declineDraw(turn);
        }
        // other, none turn related move are handled by the game itself
    }

    /**
     * Handles a declined offer. It is rejected unless an offer is pending and the answer comes
     * from the other color.
     */
    private void declineDraw(int turn) {
        if (!drawOfferPending) {
            throw new GameException(GameError.WRONG_TYPE);
        } else if (pendingColor == TurnCodec.getColor(turn)){
            throw new GameException(GameError.WRONG_COLOR);
        }
        drawOfferPending = false;
        // Resetting to 2 keeps getPendingColor at none once no offer is pending.
        pendingColor = 2;
    }

    /**
     * Same checks as declineDraw, for an accepted offer; drawAccepted is never reset afterwards.
     */
    private void acceptDraw(int turn) {
        if (!drawOfferPending) {
            throw new GameException(GameError.WRONG_TYPE);
        } else if (pendingColor == TurnCodec.getColor(turn)){
            throw new GameException(GameError.WRONG_COLOR);
        }
        drawOfferPending = false;
        pendingColor = 2;
        drawAccepted = true;
    }

    /**
     * A second offer while one is pending is rejected.
     */
    private void offerDraw(int turn) {
        if (drawOfferPending) {
            throw new GameException(GameError.WRONG_TYPE);
        }
        drawOfferPending = true;
        // Records the offerer's colour, which the answer checks and getDrawAnswers read.
        pendingColor = TurnCodec.getColor(turn);
    }

    public boolean isDrawOfferPending() {
        return drawOfferPending;
    }

    public int getPendingColor() {
        return pendingColor;
    }

    public boolean isDrawAccepted() {
        return drawAccepted;
    }

    /**
     * Both answers carry source and destination 0, as they name no board point.
     */
    public List<Integer> getDrawAnswers() {
        // the opponent may only answer the offer with turn type 5 or 6
        return Arrays.asList(
                TurnCodec.encode(5, Board.opponent(pendingColor), 0, 0),
                TurnCodec.encode(6, Board.opponent(pendingColor), 0, 0));
    }
}
