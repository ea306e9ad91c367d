/*
 * Its colour is 2, the none colour of Board, and its game id and game are null; register and
 * unregister are emptied, so no event bus is needed.
 */
package com.elridor.doublemill3.view.board;

/**
 * The player of a side that nobody plays on this board (lobby thumbnails, the finish replay). It
 * selects nothing, is not local and registers nothing, so one instance serves every board.
 */
public final class NullPlayer extends BoardPlayer {

    public static final NullPlayer INSTANCE = new NullPlayer();

    private NullPlayer() {
        super(null, null);
    }

    @Override
    boolean isLocal() {
        return false;
    }

    @Override
    int getPlayerColor() {
        return 2;
    }

    @Override
    void register() {
    }

    @Override
    public void unregister() {
    }
}
