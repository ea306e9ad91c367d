/*
 * Callbacks Game sends after each accepted turn about moves, mills and the outcome.
 */
package com.elridor.doublemill3.game;

public interface GameListener {
    void onStateChanged(int winningColor, GameState state);
    void onMillBroken(int turn, Mill mill);
    void onMillClosed(int turn, Mill mill, boolean movedFromMill);
    void onMoveMade(int turn);
}
