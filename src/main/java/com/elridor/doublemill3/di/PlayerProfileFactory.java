/*
 * Dagger Factory wrapper for the module's PlayerProfile method. The constructor stores the module
 * and a PlayGamesHelper provider. get() delegates to providePlayerProfile, which reads that
 * provider, calls the module and throws NullPointerException if the module returns null.
 */
package com.elridor.doublemill3.di;

import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayerProfile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the PlayerProfile by passing the PlayGamesHelper from its provider to the module's
 * providePlayerProfile.
 */
public final class PlayerProfileFactory implements Factory<PlayerProfile> {
    private final ActivityModule module;
    /**
     * Each profile receives whatever this provider returns at that moment. Whether profiles share
     * one helper depends on the provider's scope.
     */
    private final Provider<PlayGamesHelper> playGamesProvider;

    public PlayerProfileFactory(ActivityModule module, Provider<PlayGamesHelper> playGamesProvider) {
        assert module != null;
        this.module = module;
        assert playGamesProvider != null;
        this.playGamesProvider = playGamesProvider;
    }

    @Override
    public PlayerProfile get() {
        return providePlayerProfile();
    }

    /**
     * Reads the provider and calls the module again on every call. The message given with the
     * result states the no-null rule.
     */
    public PlayerProfile providePlayerProfile() {
        return Preconditions.checkNotNull(this.module.providePlayerProfile(this.playGamesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor, with the same argument order.
     */
    public static Factory<PlayerProfile> createFactory(ActivityModule module, Provider<PlayGamesHelper> playGamesProvider) {
        return new PlayerProfileFactory(module, playGamesProvider);
    }
}
