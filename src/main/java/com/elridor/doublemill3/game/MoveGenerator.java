/*
 * Lists the candidate stone turns for one colour in the board's current phase, encoded by
 * TurnCodec with the phase as the turn type: 0 place, 1 step to a neighbouring point, 2 capture, 3
 * fly to any empty point. Game stores the result and accepts a stone turn only if it appears
 * there.
 */
package com.elridor.doublemill3.game;

import com.elridor.doublemill3.action.BoardState;

import java.util.ArrayList;
import java.util.List;

public class MoveGenerator extends BoardGraph{

    public MoveGenerator(BoardState board) {
        super(board);
    }

    public List<Integer> generateMoves(int turnType, int currentColor) {
        if (0 == turnType) {
            return generatePlacementMoves(currentColor);
        } else if (1 == turnType) {
            return generateAdjacentMoves(currentColor);
        } else if (2 == turnType) {
            return generateCaptureMoves(currentColor);
        } else if (3 == turnType) {
            return generateFlyingMoves(currentColor);
        } else {
            throw new IllegalArgumentException("unknown type: " + turnType);
        }
    }

    /**
     * Pairs each own stone with each empty point; 3 stones and 12 empty points give 36 turns.
     */
    private List<Integer> generateFlyingMoves(int color) {
        List<Integer> moves = new ArrayList<Integer>();
        // determine own stones
        List<Integer> stones = new ArrayList<Integer>();
        for (int i = 0; i < 24; i++) {
            if (board.colorAt(i) == color) {
                stones.add(i);
            }
        }
        // determine free spaces
        for (int i = 0; i < 24; i++) {
            if (Board.isEmpty(board.colorAt(i))) {
                // any stone can fly to an empty space
                for (Integer stone : stones) {
                    moves.add(TurnCodec.encode(3, color, stone, i));
                }
            }
        }
        return moves;
    }

    private List<Integer> generateCaptureMoves(int color) {
        List<Integer> moves = new ArrayList<Integer>();
        // Only opponent stones outside mills are targets unless none exist, in which case stones
        // in mills may be taken; the destination is encoded as 0.
        for (int i = 0; i < 24; i++) {
            if (Board.opponent(color) == board.colorAt(i)) {
                if(!board.isInMill(i)){
                    moves.add(TurnCodec.encode(2, color, i, 0));
                }
            }
        }
        if (moves.isEmpty()) {
            // in the improbable case that all of the opponent's stones are part
            // of a mill
            for (int i = 0; i < 24; i++) {
                if (Board.opponent(color) == board.colorAt(i)) {
                    moves.add(TurnCodec.encode(2, color, i, 0));
                }
            }
        }
        return moves;
    }

    /**
     * Uses BoardGraph's neighbour lists, so a stone on a spoke midpoint such as 9 can produce up
     * to four turns.
     */
    private List<Integer> generateAdjacentMoves(int color) {
        List<Integer> moves = new ArrayList<Integer>();
        for (int i = 0; i < 24; i++) {
            if (color == board.colorAt(i)) {
                for (Edge next : neighbors.get(i)) {
                    int neighbour = next.getTarget();
                    if (Board.isEmpty(board.colorAt(neighbour))) {
                        moves.add(TurnCodec.encode(1, color, i, neighbour));
                    }
                }
            }
        }
        return moves;
    }

    /**
     * The source is encoded as 0 because a placed stone has none.
     */
    private List<Integer> generatePlacementMoves(int color) {
        List<Integer> moves = new ArrayList<Integer>();
        for (int i = 0; i < 24; i++) {
            if (Board.isEmpty(board.colorAt(i))) {
                moves.add(TurnCodec.encode(0, color, 0, i));
            }
        }
        return moves;
    }
}
