package com.elridor.doublemill3.di;

import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayerIconLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the PlayerIconLoader from the module's provideGamesDataProvider, fed with the
 * PlayGamesHelper.
 */
public final class AchievementsClientFactory implements Factory<PlayerIconLoader> {
    private final ActivityModule module;
    private final Provider<PlayGamesHelper> playGamesProvider;

    public AchievementsClientFactory(ActivityModule module2, Provider<PlayGamesHelper> playGamesProvider2) {
        assert module2 != null;
        this.module = module2;
        assert playGamesProvider2 != null;
        this.playGamesProvider = playGamesProvider2;
    }

    @Override
    public PlayerIconLoader get() {
        return provideAchievementsClient();
    }

    /**
     * Each call fetches the helper and runs the module method anew. Whether results are shared is
     * decided where the component wraps this factory.
     */
    public PlayerIconLoader provideAchievementsClient() {
        return Preconditions.checkNotNull(this.module.provideGamesDataProvider(this.playGamesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PlayerIconLoader> createFactory(ActivityModule module2, Provider<PlayGamesHelper> playGamesProvider2) {
        return new AchievementsClientFactory(module2, playGamesProvider2);
    }
}
