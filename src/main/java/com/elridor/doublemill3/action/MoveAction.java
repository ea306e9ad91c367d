/*
 * Represents a stone moving from one board index to another for a colour. encode packs the move
 * into a single int through TurnCodec, and equality and hashing use source, destination and
 * colour. The capture-related queries return neutral values here: priority 0, no secondary turn
 * and source -1. MoveAndCaptureAction overrides them.
 */
package com.elridor.doublemill3.action;

import com.elridor.doublemill3.game.TurnCodec;

public class MoveAction implements Action {

    protected final int source;

    protected final int destination;

    protected final int color;

    private int lastTurnType;

    public MoveAction(int source, int destination, int color) {
        this.source = source;
        this.destination = destination;
        this.color = color;
    }

    @Override
    public int encode() {
        // Passes 1 as the first argument, where PlaceAction passes 0, with the origin and
        // destination in the last two slots.
        return TurnCodec.encode(1, color, source, destination);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes keeps a MoveAction from equalling a MoveAndCaptureAction that
        // has the same three fields.
        if (o == null || getClass() != o.getClass()) return false;

        MoveAction that = (MoveAction) o;

        if (source != that.source) return false;
        return destination == that.destination && color == that.color;
    }

    @Override
    public int getColor() {
        return color;
    }

    /**
     * @return destination index of the move
     */
    public int getDestination() {
        return destination;
    }

    /**
     * @return origin index of the move
     */
    public int getOrigin() {
        return source;
    }

    @Override
    public int hashCode() {
        // Example: source 3, destination 4 and colour 1 give (3*31+4)*31+1 = 3008.
        int result = source;
        result = 31 * result + (destination);
        result = 31 * result + color;
        return result;
    }

    @Override
    public String toString() {
        return "MoveAction{" +
                "source=" + source +
                ", destination=" + destination +
                ", getColor=" + color +
                ", lastTurnType=" + lastTurnType +
                '}';
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public Integer getSecondary() {
        return null;
    }

    @Override
    public boolean isCapture() {
        return false;
    }

    @Override
    public int getSource() {
        // Returns -1 rather than the origin, which getOrigin gives; the capture subclasses return
        // the captured index here.
        return -1;
    }
}
