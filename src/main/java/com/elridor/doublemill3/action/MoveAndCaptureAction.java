/*
 * Extends a move with the board index of a stone captured in the same turn. It therefore ranks
 * with priority 1, reports itself as a capture and supplies a second encoded turn for the removal.
 */
package com.elridor.doublemill3.action;

import com.elridor.doublemill3.game.Piece;
import com.elridor.doublemill3.game.TurnCodec;

public class MoveAndCaptureAction extends MoveAction {

    protected final int capture;
    private Piece stone;

    public MoveAndCaptureAction(int source, int destination, int color, int capture) {
        super(source, destination, color);
        this.capture = capture;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The superclass repeats the class test and compares source, destination and colour, so
        // only capture is left to check.
        if (!super.equals(o)) return false;

        MoveAndCaptureAction that = (MoveAndCaptureAction) o;

        return capture == that.capture;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: a move hashing to 3008 with capture 5 gives 3008*31+5 = 93253.
        result = 31 * result + (capture);
        return result;
    }

    @Override
    public String toString() {
        return "MoveAndCaptureAction{" +
                "source=" + source +
                ", getCapture=" + capture +
                ", stone=" + stone +
                ", destination=" + destination +
                ", getColor=" + color +
                '}';
    }

    @Override
    public Integer getSecondary() {
        // Encodes the removal apart from the move, with 2 as the first argument, the captured
        // index in the origin slot and 0 as destination.
        return TurnCodec.encode(2, color, capture, 0);
    }

    @Override
    public int getSource() {
        return capture;
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public boolean isCapture() {
        return true;
    }
}
