/*
 * Signals a Play Games connection, with an optional connection hint Bundle passed along unchanged.
 */
package com.elridor.doublemill3.model;

import android.os.Bundle;

public class PlayGamesConnectedEvent {
    private final Bundle connectionHint;

    /**
     * No-argument form leaves the connection hint null, so getConnectionHint callers must handle
     * null.
     */
    public PlayGamesConnectedEvent() {
        this(null);
    }

    /**
     * Stores the hint as given; the no-argument constructor routes here with null.
     */
    public PlayGamesConnectedEvent(Bundle connectionHint) {
        this.connectionHint = connectionHint;
    }

    public Bundle getConnectionHint() {
        return connectionHint;
    }
}
