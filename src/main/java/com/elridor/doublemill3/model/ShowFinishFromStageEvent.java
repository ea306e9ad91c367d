/*
 * Immutable request holding three values that are set once in the constructor and read back
 * through plain getters; unlike ShowFinishEvent it also carries the showLocalAvatar flag.
 */
package com.elridor.doublemill3.model;

import android.view.View;

/**
 * Opens the finish screen over the stage: the game id, the view shared with it and whether the
 * local avatar shows.
 */
public class ShowFinishFromStageEvent {
    private final String gameId;
    private final View view;
    /**
     * Whether the finish screen shows the local player's avatar, as passed by the caller.
     */
    private final boolean showLocalAvatar;

    public ShowFinishFromStageEvent(String gameId, View view, boolean showLocalAvatar) {
        this.gameId = gameId;
        this.view = view;
        this.showLocalAvatar = showLocalAvatar;
    }

    public String getGameId() {
        return gameId;
    }

    public View getView() {
        return view;
    }

    public boolean getShowLocalAvatar() {
        return showLocalAvatar;
    }
}
