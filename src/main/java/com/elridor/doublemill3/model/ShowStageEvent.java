/*
 * Requests the stage for a game, optionally with a view passed along; both values are final once
 * built.
 */
package com.elridor.doublemill3.model;

import android.view.View;

public class ShowStageEvent {
    private final String gameId;
    private final View view;

    /**
     * Game-id-only form leaves the view null; check getView before use.
     */
    public ShowStageEvent(String gameId) {
        this(gameId, null);
    }

    /**
     * Main constructor; the id-only constructor delegates here with null.
     */
    public ShowStageEvent(String gameId, View view) {
        this.gameId = gameId;
        this.view = view;
    }

    public String getGameId() {
        return gameId;
    }

    public View getView() {
        return view;
    }
}
