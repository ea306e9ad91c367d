/*
 * Reasons Game refuses a turn or a query, carried by GameException.
 */
package com.elridor.doublemill3.game;

public enum GameError {
    WRONG_COLOR, ILLEGAL_POSITION, WRONG_TYPE, DESTINATION_OCCUPIED, SOURCE_EMPTY, SOURCE_WRONG_COLOR, ILLEGAL_TURN, GAME_FINISHED
}
