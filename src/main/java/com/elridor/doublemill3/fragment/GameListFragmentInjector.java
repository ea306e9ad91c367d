/*
 * Fills the repository and Realm fields of a GameListFragment from two providers. create() wraps
 * the constructor. Each injectMembers() call asks each provider anew, so whether fragments share
 * an instance is up to the provider.
 */
package com.elridor.doublemill3.fragment;

import com.elridor.doublemill3.game2.GameSessionRepository;

public final class GameListFragmentInjector implements dagger.MembersInjector<GameListFragment> {
    private final javax.inject.Provider<GameSessionRepository> gameRepositoryProvider;
    private final javax.inject.Provider<io.realm.Realm> realmProvider;

    public GameListFragmentInjector(
        javax.inject.Provider<GameSessionRepository> gameRepositoryProvider,
        javax.inject.Provider<io.realm.Realm> realmProvider
    ) {
        // Asserts run only when assertions are enabled, so otherwise a null provider fails later,
        // inside injectMembers().
        assert gameRepositoryProvider != null;
        this.gameRepositoryProvider = gameRepositoryProvider;
        assert realmProvider != null;
        this.realmProvider = realmProvider;
    }

    public static dagger.MembersInjector<GameListFragment> create(

        javax.inject.Provider<GameSessionRepository> gameRepositoryProvider,
        javax.inject.Provider<io.realm.Realm> realmProvider
    ) {
        return new GameListFragmentInjector(gameRepositoryProvider, realmProvider);
    }

    @Override
    public void injectMembers(GameListFragment instance) {
        // A null fragment is rejected before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are written directly, so GameListFragment must keep them visible to this
        // package.
        instance.gameRepository = gameRepositoryProvider.get();
        instance.realm = realmProvider.get();
    }
}
