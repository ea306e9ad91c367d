package com.elridor.doublemill3.di;

import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayerIconLoader;

/**
 * Supplies the PlayerIconLoader from the module's provideGamesDataProvider, fed with the
 * PlayGamesHelper.
 */
public final class AchievementsClientFactory implements a.a.b<PlayerIconLoader> {
    private final AppModule module;
    private final javax.a.a_2<PlayGamesHelper> playGamesProvider;

    public AchievementsClientFactory(AppModule module2, javax.a.a_2<PlayGamesHelper> playGamesProvider2) {
        assert module2 != null;
        this.module = module2;
        assert playGamesProvider2 != null;
        this.playGamesProvider = playGamesProvider2;
    }

    @Override
    public PlayerIconLoader b() {
        return provideAchievementsClient();
    }

    /**
     * Each call fetches the helper and runs the module method anew. Whether results are shared is
     * decided where the component wraps this factory.
     */
    public PlayerIconLoader provideAchievementsClient() {
        return a.a.c.a(this.module.provideGamesDataProvider(this.playGamesProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b<PlayerIconLoader> createFactory(AppModule module2, javax.a.a_2<PlayGamesHelper> playGamesProvider2) {
        return new AchievementsClientFactory(module2, playGamesProvider2);
    }
}
