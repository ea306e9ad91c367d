package com.elridor.doublemill3.model;

/**
 * Wraps one game id, fixed at construction; null is stored as given.
 */
public class NameHolder {
    private final String gameId;

    public NameHolder(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }
}
