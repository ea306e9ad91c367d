/*
 * Encodes a jump with a capture as two turns: encode gives the type-3 jump, and getSecondary gives
 * the type-2 capture at capture with destination 0.
 */
package com.elridor.doublemill3.action;

import com.elridor.doublemill3.game.TurnCodec;

public class JumpCaptureAction extends MoveAndCaptureAction {


    public JumpCaptureAction(final int source, final int destination, final int color, final int capturePosition) {
        super(source, destination, color, capturePosition);
    }

    @Override
    public int encode() {
        return TurnCodec.encode(3, color, source, destination);
    }

    @Override
    public Integer getSecondary() {
        return TurnCodec.encode(2, color, capture, 0);
    }
}
