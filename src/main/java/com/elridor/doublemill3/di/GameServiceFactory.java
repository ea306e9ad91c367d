package com.elridor.doublemill3.di;

import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.playgames.Achievements;
import com.elridor.doublemill3.playgames.LeaderboardsHelper;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayGamesLauncher;
import com.elridor.doublemill3.playgames.PlayerProfile;

import org.greenrobot.eventbus.EventBus;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the PlayGamesController by handing the module eight dependencies, each read from its
 * own provider when provideGameService runs.
 */
public final class GameServiceFactory implements Factory<PlayGamesController> {
    private final ActivityModule module;
    private final Provider<PlayGamesHelper> playGamesProvider;
    private final Provider<PlayerProfile> achievementsProvider;
    private final Provider<LeaderboardsHelper> leaderboardsProvider;
    private final Provider<Achievements> snapshotsProvider;
    private final Provider<GameSessionRepository> statsProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<PlayGamesLauncher> playerProvider;

    public GameServiceFactory(ActivityModule module2, Provider<PlayGamesHelper> playGamesProvider2, Provider<PlayerProfile> achievementsProvider2, Provider<LeaderboardsHelper> leaderboardsProvider2, Provider<Achievements> snapshotsProvider2, Provider<GameSessionRepository> statsProvider2, Provider<EventBus> eventBusProvider2, Provider<Gson> gsonProvider2, Provider<PlayGamesLauncher> playerProvider2) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored here and only fails once provideGameService reads it.
        assert module2 != null;
        this.module = module2;
        assert playGamesProvider2 != null;
        this.playGamesProvider = playGamesProvider2;
        assert achievementsProvider2 != null;
        this.achievementsProvider = achievementsProvider2;
        assert leaderboardsProvider2 != null;
        this.leaderboardsProvider = leaderboardsProvider2;
        assert snapshotsProvider2 != null;
        this.snapshotsProvider = snapshotsProvider2;
        assert statsProvider2 != null;
        this.statsProvider = statsProvider2;
        assert eventBusProvider2 != null;
        this.eventBusProvider = eventBusProvider2;
        assert gsonProvider2 != null;
        this.gsonProvider = gsonProvider2;
        assert playerProvider2 != null;
        this.playerProvider = playerProvider2;
    }

    @Override
    public PlayGamesController get() {
        return provideGameService();
    }

    /**
     * Every call reads all eight providers again and calls the module method again. Any reuse of
     * the result comes from how the component wraps this factory, not from here. The message
     * passed with the result states that this method may not yield null.
     */
    public PlayGamesController provideGameService() {
        return Preconditions.checkNotNull(this.module.provideGamesCoordinator(this.playGamesProvider.get(), this.achievementsProvider.get(), this.leaderboardsProvider.get(), this.snapshotsProvider.get(), this.statsProvider.get(), this.eventBusProvider.get(), this.gsonProvider.get(), this.playerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The parameter order matches the constructor. Each provider has a distinct type argument, so
     * a swapped pair does not compile.
     */
    public static Factory<PlayGamesController> createFactory(ActivityModule module2, Provider<PlayGamesHelper> playGamesProvider2, Provider<PlayerProfile> achievementsProvider2, Provider<LeaderboardsHelper> leaderboardsProvider2, Provider<Achievements> snapshotsProvider2, Provider<GameSessionRepository> statsProvider2, Provider<EventBus> eventBusProvider2, Provider<Gson> gsonProvider2, Provider<PlayGamesLauncher> playerProvider2) {
        return new GameServiceFactory(module2, playGamesProvider2, achievementsProvider2, leaderboardsProvider2, snapshotsProvider2, statsProvider2, eventBusProvider2, gsonProvider2, playerProvider2);
    }
}
