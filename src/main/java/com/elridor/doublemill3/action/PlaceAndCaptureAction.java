/*
 * Adds to a placement the index of a stone captured in the same turn. This raises the priority to
 * 1 and exposes the removal as a secondary encoded turn.
 */
package com.elridor.doublemill3.action;

import com.elridor.doublemill3.game.TurnCodec;

public class PlaceAndCaptureAction extends PlaceAction {

    private final int capture;

    public PlaceAndCaptureAction(int destination, int color, int capture) {
        super(destination, color);
        this.capture = capture;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The superclass compares destination and colour after its own class check, leaving only
        // capture to compare here.
        if (!super.equals(o)) return false;

        PlaceAndCaptureAction that = (PlaceAndCaptureAction) o;

        return capture == that.capture;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: a placement hashing to 218 with capture 2 gives 218*31+2 = 6760.
        result = 31 * result + (capture);
        return result;
    }

    @Override
    public Integer getSecondary() {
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
