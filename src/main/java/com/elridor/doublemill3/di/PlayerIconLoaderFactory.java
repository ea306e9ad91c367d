/*
 * Dagger Factory wrapper around the module's PlayerIconLoader method, with the PlayGamesHelper as
 * its only input. get() and providePlayerIconLoader share one path: read the helper provider, call
 * the module, and reject a null result with NullPointerException.
 */
package com.elridor.doublemill3.di;

import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayerIconLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the PlayerIconLoader from the module's providePlayerIconLoader, fed with the
 * PlayGamesHelper.
 */
public final class PlayerIconLoaderFactory implements Factory<PlayerIconLoader> {
    private final ActivityModule module;
    /**
     * Read on every call. An exception from this provider propagates out of get(), and the module
     * method is not reached.
     */
    private final Provider<PlayGamesHelper> playGamesProvider;

    public PlayerIconLoaderFactory(ActivityModule module, Provider<PlayGamesHelper> playGamesProvider) {
        assert module != null;
        this.module = module;
        assert playGamesProvider != null;
        this.playGamesProvider = playGamesProvider;
    }

    @Override
    public PlayerIconLoader get() {
        return providePlayerIconLoader();
    }

    /**
     * Each call fetches the helper and runs the module method anew. Whether results are shared is
     * decided where the component wraps this factory.
     */
    public PlayerIconLoader providePlayerIconLoader() {
        return Preconditions.checkNotNull(this.module.providePlayerIconLoader(this.playGamesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only calls the constructor, so the same assertion rules apply.
     */
    public static Factory<PlayerIconLoader> createFactory(ActivityModule module, Provider<PlayGamesHelper> playGamesProvider) {
        return new PlayerIconLoaderFactory(module, playGamesProvider);
    }
}
