/*
 * Requests the give-up confirmation for the game whose id it carries.
 */
package com.elridor.doublemill3.model;

/**
 * Wraps one game id, fixed at construction; null is stored as given.
 */
public class ShowGiveUpDialogEvent {
    private final String gameId;

    public ShowGiveUpDialogEvent(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
