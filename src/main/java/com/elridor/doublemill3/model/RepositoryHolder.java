package com.elridor.doublemill3.model;

import com.elridor.doublemill3.game2.GameSession;

/**
 * Keeps the GameSession it is given; the reference is final and never replaced.
 */
public class RepositoryHolder {
    private final GameSession session;

    public RepositoryHolder(GameSession session) {
        this.session = session;
    }
}
