package com.elridor.doublemill3.di;

import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayerProfile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the PlayerProfile by passing the PlayGamesHelper from its provider to the module's
 * provideAchievementsSync.
 */
public final class SignInClientFactory implements Factory<PlayerProfile> {
    private final ActivityModule module;
    private final Provider<PlayGamesHelper> playGamesProvider;

    public SignInClientFactory(ActivityModule module2, Provider<PlayGamesHelper> playGamesProvider2) {
        assert module2 != null;
        this.module = module2;
        assert playGamesProvider2 != null;
        this.playGamesProvider = playGamesProvider2;
    }

    @Override
    public PlayerProfile get() {
        return provideSignInClient();
    }

    /**
     * Reads the provider and calls the module again on every call. The message given with the
     * result states the no-null rule.
     */
    public PlayerProfile provideSignInClient() {
        return Preconditions.checkNotNull(this.module.provideAchievementsSync(this.playGamesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PlayerProfile> createFactory(ActivityModule module2, Provider<PlayGamesHelper> playGamesProvider2) {
        return new SignInClientFactory(module2, playGamesProvider2);
    }
}
