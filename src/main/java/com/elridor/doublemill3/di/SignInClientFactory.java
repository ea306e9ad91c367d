package com.elridor.doublemill3.di;

import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayerProfile;

/**
 * Supplies the PlayerProfile by passing the PlayGamesHelper from its provider to the module's
 * provideAchievementsSync.
 */
public final class SignInClientFactory implements a.a.b<PlayerProfile> {
    private final AppModule module;
    private final javax.a.a_2<PlayGamesHelper> playGamesProvider;

    public SignInClientFactory(AppModule module2, javax.a.a_2<PlayGamesHelper> playGamesProvider2) {
        assert module2 != null;
        this.module = module2;
        assert playGamesProvider2 != null;
        this.playGamesProvider = playGamesProvider2;
    }

    @Override
    public PlayerProfile b() {
        return provideSignInClient();
    }

    /**
     * Reads the provider and calls the module again on every call. The message given with the
     * result states the no-null rule.
     */
    public PlayerProfile provideSignInClient() {
        return a.a.c.a(this.module.provideAchievementsSync(this.playGamesProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b<PlayerProfile> createFactory(AppModule module2, javax.a.a_2<PlayGamesHelper> playGamesProvider2) {
        return new SignInClientFactory(module2, playGamesProvider2);
    }
}
