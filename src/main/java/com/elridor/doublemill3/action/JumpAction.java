/*
 * Encodes a MoveAction as turn type 3, a jump, keeping the source, destination and color held by
 * the parent.
 */
package com.elridor.doublemill3.action;

import com.elridor.doublemill3.game.TurnCodec;

public class JumpAction extends MoveAction {

    public JumpAction(final int source, final int destination, final int color) {
        super(source, destination, color);
    }

    @Override
    public int encode() {
        // Source 3, destination 20 and color 0 give 6144 | 3 | 640 = 6787.
        return TurnCodec.encode(3, color, source, destination);
    }

    @Override
    public String toString() {
        return "JumpAction{source=" + source + ", destination=" + destination + ", getColor=" + color + '}';
    }
}
