/*
 * Represents removing the stone at source as a single capture turn: encode packs type 2, the color
 * and the source with destination 0. getSecondary returns null, so no second turn follows.
 * Equality and hash code use only source, so captures at the same point by different colors are
 * equal.
 */
package com.elridor.doublemill3.action;

import com.elridor.doublemill3.game.Piece;
import com.elridor.doublemill3.game.TurnCodec;

public class CaptureAction implements Action {

    private Piece stone;
    private int lastTurnType;

    private int source;
    private int color;

    public CaptureAction(final int source, final int color) {
        this.source = source;
        this.color = color;
    }


    @Override
    public int encode() {
        // Source 5 with color 1 gives 2 << 11 | 1 << 10 | 5 = 4096 + 1024 + 5 = 5125.
        return TurnCodec.encode(2, color, source, 0);
    }

    @Override
    public int getSource() {
        return source;
    }

    @Override
    public int getColor() {
        return color;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        CaptureAction that = (CaptureAction) obj;

        return source == that.source;
    }

    @Override
    public String toString() {
        return "CaptureAction{source=" + source + ", color=" + color + ", stone=" + stone + ", lastTurnType=" + lastTurnType + "}";
    }

    @Override
    public int hashCode() {
        return source;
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
        return true;
    }
}
