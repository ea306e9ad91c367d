package com.elridor.doublemill3.model;

import com.elridor.doublemill3.game2.GameSession;

/**
 * Keeps the GameSession it is given; the reference is final and never replaced.
 */
public class RepositoryHolder {
    private final GameSession repository;

    public RepositoryHolder(GameSession repository) {
        this.repository = repository;
    }
}
