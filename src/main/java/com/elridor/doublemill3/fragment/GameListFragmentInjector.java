package com.elridor.doublemill3.fragment;

import com.elridor.doublemill3.game2.GameSessionRepository;

/**
 * Sets the fields of a GameListFragment from the two providers given at construction.
 */
public final class GameListFragmentInjector implements a.a_2<GameListFragment> {
    private final javax.a.a_2<GameSessionRepository> gameRepositoryProvider;
    private final javax.a.a_2<io.realm.v> realmProvider;

    public GameListFragmentInjector(
        javax.a.a_2<GameSessionRepository> gameRepositoryProvider,
        javax.a.a_2<io.realm.v> realmProvider
    ) {
        // Asserts run only when assertions are enabled, so otherwise a null provider fails later,
        // inside a().
        assert gameRepositoryProvider != null;
        this.gameRepositoryProvider = gameRepositoryProvider;
        assert realmProvider != null;
        this.realmProvider = realmProvider;
    }

    public static a.a_2<GameListFragment> create(

        javax.a.a_2<GameSessionRepository> gameRepositoryProvider,
        javax.a.a_2<io.realm.v> realmProvider
    ) {
        return new GameListFragmentInjector(gameRepositoryProvider, realmProvider);
    }

    @Override
    public void a(GameListFragment instance) {
        // A fresh value is taken from each provider for every instance passed in.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.gameRepository = gameRepositoryProvider.b();
        instance.realm = realmProvider.b();
    }
}
