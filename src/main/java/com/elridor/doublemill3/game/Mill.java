/*
 * A line of three board points. wouldFormMill tells whether a stone of one colour arriving at a
 * point would complete the line, and equality compares the three points in order.
 */
package com.elridor.doublemill3.game;

import com.elridor.doublemill3.action.BoardState;

import java.util.Arrays;

public class Mill {
    private final int[] positions;

    public Mill(int pos0, int pos1, int pos2) {
        this.positions = new int[]{pos0, pos1, pos2};
    }

    /**
     * When excludedPosition is not -1 it marks a point being vacated, and a mill through it is
     * ruled out. freePosition counts as holding color. With points 0, 1, 2, colour c already on 1
     * and 2, and freePosition 0, the result is true.
     */
    public boolean wouldFormMill(BoardState board, int excludedPosition, int freePosition, int color) {
        if (excludedPosition != -1 && containsPosition(excludedPosition)) {
            return false;
        }
        // mill can't be formed if freePosition is not part of the mill
        if (!containsPosition(freePosition)) {
            return false;
        }
        boolean m0 = board.colorAt(positions[0]) == color || freePosition == positions[0];
        boolean m1 = board.colorAt(positions[1]) == color || freePosition == positions[1];
        boolean m2 = board.colorAt(positions[2]) == color || freePosition == positions[2];
        return m0 && m1 && m2;
    }

    private boolean containsPosition(int position) {
        for (int i = 0; i < positions.length; i++) {
            if(positions[i] == position){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Mill mill = (Mill) o;
        // Order matters, so (0, 1, 2) and (2, 1, 0) are not equal.
        return Arrays.equals(positions, mill.positions);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(positions);
    }

    public int[] getPositions() {
        return positions;
    }

    public boolean includes(int position) {
        return positions[0] == position || positions[1] == position || positions[2] == position;
    }
}
