package com.elridor.doublemill3.model;

import android.os.Bundle;

public class PlayGamesConnectedEvent {
    private final Bundle state;

    /**
     * No-argument form leaves the state null, so getState callers must handle null.
     */
    public PlayGamesConnectedEvent() {
        this(null);
    }

    public PlayGamesConnectedEvent(Bundle state) {
        this.state = state;
    }

    public Bundle getState() {
        return state;
    }
}
