/*
 * Decides two draw rules from the caller's list of encoded turns: the same four-turn
 * back-and-forth repeated repeatCount times at the end, and moveLimit non-draw turns since the
 * last placement or capture. The list is held, not copied, so turns appended later count on the
 * next check.
 */
package com.elridor.doublemill3.game;

import java.util.List;

public class DrawDetector {
    private final List<Integer> history;
    private final int moveLimit;
    private int repeatCount;

    public DrawDetector(List<Integer> history, int moveLimit, int repeatCount) {
        this.history = history;
        this.moveLimit = moveLimit;
        this.repeatCount = repeatCount;
    }

    public boolean isThreefoldRepetition() {
        // Each cycle spans four turns, so with repeatCount 3 fewer than 12 turns can never
        // qualify.
        if (history.size() < repeatCount * 4) {
            return false;
        }
        int counter = 0;
        // Steps back four turns per cycle. In each block, turns i and i-2 share a colour, as do
        // i-1 and i-3; each pair swaps source and destination, all four are plain moves, and the
        // block must equal the newest four turns.
        for (int i = history.size() - 1; i >= 0 ; i-=4) {
            if (TurnCodec.getColor(history.get(i)) != TurnCodec.getColor(history.get(i - 2))) {
                return false;
            }
            if (TurnCodec.getColor(history.get(i - 1)) != TurnCodec.getColor(history.get(i - 3))) {
                return false;
            }
            if (TurnCodec.getDestination(history.get(i)) != TurnCodec.getSource(history.get(i - 2)) || TurnCodec.getDestination(history.get(i - 1)) != TurnCodec.getSource(history.get(i - 3))) {
                return false;
            }
            if (TurnCodec.getSource(history.get(i)) != TurnCodec.getDestination(history.get(i - 2)) || TurnCodec.getSource(history.get(i - 1)) != TurnCodec.getDestination(history.get(i - 3))) {
                return false;
            }
            if (!TurnCodec.isMove(history.get(i)) || !TurnCodec.isMove(history.get(i - 2)) || !TurnCodec.isMove(history.get(i - 1)) || !TurnCodec.isMove(history.get(i - 3))) {
                return false;
            }
            if (!history.get(i).equals(history.get(history.size() - 1)) || !history.get(i - 2).equals(history.get(history.size() - 3)) || !history.get(i - 1).equals(history.get(history.size() - 2)) || !history.get(i - 3).equals(history.get(history.size() - 4))) {
                return false;
            }
            if(++counter == repeatCount){
                return true;
            }
        }

        return false;
    }

    public boolean isFiftyMoveRule() {
        int counter = 0;
        // Scans back from the newest turn: a placement or capture ends the run, draw turns are
        // skipped, and with moveLimit 50 the rule holds once 50 other turns are counted.
        for (int i = history.size() -1; i >= 0 ; i--) {
            int turn = history.get(i);
            if (TurnCodec.isPlace(turn) || TurnCodec.isCapture(turn)) {
                return false;
            }
            // draws don't count
            if(!TurnCodec.isDrawTurn(turn)){
                counter++;
            }
            if (counter >= moveLimit) {
                return true;
            }
        }

        return false;
    }
}
