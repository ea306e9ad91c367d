package com.elridor.doublemill3.game;

/**
 * A new piece always starts as TO_PLACE, and its index never changes.
 */
public class Piece {

    public enum PieceState {
        TO_PLACE,
        ON_BOARD,
        CAPTURED
    }

    private final int   index;
    private PieceState  state;

    public Piece(int index) {
        this.index = index;
        this.state = PieceState.TO_PLACE;
    }

    public int getIndex(){
        return index;
    }

}
