/*
 * Carries a game id and its list of encoded turns, both final; BoardPlayer replays from it the
 * turns its game has not made yet.
 */
package com.elridor.doublemill3.model;

import java.util.List;

/**
 * A game id with its turn values, set once at construction.
 */
public class GameChangedEvent {
    private final String gameId;
    private final List<Integer> turns;

    public GameChangedEvent(String gameId, List<Integer> turns) {
        this.gameId = gameId;
        // Keeps the caller's list reference, so later changes to that list show through getTurns.
        this.turns = turns;
    }

    public String getGameId() {
        return gameId;
    }

    public List<Integer> getTurns() {
        return turns;
    }
}
