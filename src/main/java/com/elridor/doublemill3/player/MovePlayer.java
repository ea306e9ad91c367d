package com.elridor.doublemill3.player;

/**
 * AI opponent for a game.
 * <p>
 * A MovePlayer chooses the move for the AI player, given the current game position.
 */
public interface MovePlayer {
    /**
     * Choose a move for the current position.
     *
     * @return the move, encoded according to {@link com.elridor.doublemill3.game.TurnCodec}.
     */
    public int chooseMove();

    /**
     * Asks a running chooseMove to stop early; what it returns then depends on the implementation.
     */
    public void cancel();
}
