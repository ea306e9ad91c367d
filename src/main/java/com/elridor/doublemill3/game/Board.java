/*
 * Static helpers over the int colour codes used across the game: tests for white, black and empty,
 * and a swap to the opposing colour that the other opponent methods all route through.
 */
package com.elridor.doublemill3.game;

/**
 * Colour helpers. Colours are 0 white, 1 black, 2 none (an empty point) and 3 all.
 */
public class Board {

    public static boolean isWhite(int color) {
        return color == 0;
    }

    public static boolean isBlack(int color) {
        return color == 1;
    }

    public static boolean isEmpty(int color) {
        return color == 2;
    }

    /**
     * Swaps white and black; 2 and 3 come back unchanged.
     */
    public static int opponent(int color) {
        if (isWhite(color)) {
            return 1;
        } else if (isBlack(color)) {
            return 0;
        }
        return color;
    }

    /**
     * Delegates to opponent, as does opponentOf, so all three always agree; for example 0 gives 1
     * and 2 gives 2.
     */
    public static int getOpponentColor(int color) {
        return opponent(color);
    }

    public static int opponentOf(int color) {
        return opponent(color);
    }

    /**
     * Same test as isBlack.
     */
    public static boolean isSecondPlayer(int color) {
        return color == 1;
    }

    /**
     * The colour whose stones the given colour may capture, i.e. the opponent's.
     */
    public static int capturableColor(int color) {
        return opponent(color);
    }
}
