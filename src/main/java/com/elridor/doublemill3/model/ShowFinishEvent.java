/*
 * Asks for the finish screen of a game; the view travels with the id, and the getters return both
 * exactly as stored.
 */
package com.elridor.doublemill3.model;

import android.view.View;

/**
 * Pairs a game id with a view; both are stored as given, including null.
 */
public class ShowFinishEvent {
    private final String gameId;
    private final View view;

    public ShowFinishEvent(String gameId, View view) {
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
