/*
 * Announces a game session by wrapping the session object itself rather than its id.
 */
package com.elridor.doublemill3.model;

import com.elridor.doublemill3.game2.GameSession;

/**
 * Keeps the GameSession it is given; the reference is final and never replaced.
 */
public class GameSessionCreatedEvent {
    private final GameSession session;

    public GameSessionCreatedEvent(GameSession session) {
        this.session = session;
    }
}
