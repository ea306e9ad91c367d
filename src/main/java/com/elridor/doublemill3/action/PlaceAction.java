/*
 * Describes putting a new stone on a board index for a colour. encode packs it into one int
 * through TurnCodec with no origin, and equals and hashCode depend on destination and colour.
 */
package com.elridor.doublemill3.action;

import com.elridor.doublemill3.game.TurnCodec;

public class PlaceAction implements Action {

    private final int destination;

    protected final int color;

    public PlaceAction(int destination, int color) {
        this.destination = destination;
        this.color = color;
    }

    public int getDestination() {
        return destination;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public int encode() {
        // Passes 0 as the first argument and 0 in the origin slot, since a placed stone has no
        // origin.
        return TurnCodec.encode(0, color, 0, destination);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || o.getClass() != getClass()) return false;

        PlaceAction that = (PlaceAction) o;

        return destination == that.destination && color == that.color;
    }

    @Override
    public int hashCode() {
        // Example: destination 7 and colour 1 give 31*7+1 = 218.
        return 31 * destination + color;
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
        return -1;
    }
}
