package com.elridor.doublemill3.game;

/**
 * Game calls these in order: onMoveMade, mill callbacks, onStateChanged.
 */
public interface GameListener {
    void onStateChanged(int winningColor, GameState state);
    void onMillCompleted(int turn, Mill mill);
    void onMillAvailable(int turn, Mill mill, boolean available);
    void onMoveMade(int turn);
}
