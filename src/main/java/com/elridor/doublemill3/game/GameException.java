/*
 * Unchecked exception thrown by Game; its message is the error's name.
 */
package com.elridor.doublemill3.game;

public class GameException extends RuntimeException {
    private final GameError error;

    public GameException(GameError error) {
        super(error.toString());
        this.error = error;
    }
}
