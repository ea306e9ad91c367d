package com.elridor.doublemill3.game;

/**
 * A new piece always starts as TO_PLACE, and its color never changes.
 */
public class Piece {

    public enum PieceState {
        TO_PLACE,
        ON_BOARD,
        CAPTURED
    }

    private final int   color;
    private PieceState  state;

    public Piece(int color) {
        this.color = color;
        this.state = PieceState.TO_PLACE;
    }

    public int getColor(){
        return color;
    }

}
