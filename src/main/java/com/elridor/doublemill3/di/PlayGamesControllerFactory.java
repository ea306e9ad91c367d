/*
 * Adapts ActivityModule.providePlayGamesController to a Dagger Factory. The constructor keeps the
 * module and eight providers. get() delegates to providePlayGamesController, which pulls one value
 * from each provider in argument order, hands them to the module and null-checks the result.
 * PlayGamesHelper, PlayerProfile and PlayGamesLauncher also have factories in this package, so one
 * get() here can lead to nested get() calls through those providers.
 */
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
 * own provider when providePlayGamesController runs.
 */
public final class PlayGamesControllerFactory implements Factory<PlayGamesController> {
    private final ActivityModule module;
    private final Provider<PlayGamesHelper> playGamesProvider;
    private final Provider<PlayerProfile> playerProfileProvider;
    private final Provider<LeaderboardsHelper> leaderboardsProvider;
    private final Provider<Achievements> achievementsProvider;
    private final Provider<GameSessionRepository> repositoryProvider;
    private final Provider<EventBus> eventBusProvider;
    /**
     * If this provider calls ApplicationModule.provideGson directly, each controller gets its own
     * new Gson, because that method builds a new one on every call.
     */
    private final Provider<Gson> gsonProvider;
    private final Provider<PlayGamesLauncher> launcherProvider;

    /**
     * The parameter order matches the module method's argument order, which is also the order in
     * which providePlayGamesController reads the providers.
     */
    public PlayGamesControllerFactory(ActivityModule module, Provider<PlayGamesHelper> playGamesProvider, Provider<PlayerProfile> playerProfileProvider, Provider<LeaderboardsHelper> leaderboardsProvider, Provider<Achievements> achievementsProvider, Provider<GameSessionRepository> repositoryProvider, Provider<EventBus> eventBusProvider, Provider<Gson> gsonProvider, Provider<PlayGamesLauncher> launcherProvider) {
        // These asserts run only when the JVM has assertions enabled. Otherwise a null provider is
        // stored here and only fails once providePlayGamesController reads it.
        assert module != null;
        this.module = module;
        assert playGamesProvider != null;
        this.playGamesProvider = playGamesProvider;
        assert playerProfileProvider != null;
        this.playerProfileProvider = playerProfileProvider;
        assert leaderboardsProvider != null;
        this.leaderboardsProvider = leaderboardsProvider;
        assert achievementsProvider != null;
        this.achievementsProvider = achievementsProvider;
        assert repositoryProvider != null;
        this.repositoryProvider = repositoryProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
        assert launcherProvider != null;
        this.launcherProvider = launcherProvider;
    }

    @Override
    public PlayGamesController get() {
        // Delegates so the same construction path can be reached through the Factory interface and
        // by name.
        return providePlayGamesController();
    }

    /**
     * Every call reads all eight providers again and calls the module method again. Any reuse of
     * the result comes from how the component wraps this factory, not from here. The message
     * passed with the result states that this method may not yield null.
     */
    public PlayGamesController providePlayGamesController() {
        // Java evaluates the arguments left to right, so the providers are read in declared order:
        // helper, profile, leaderboards, achievements, repository, bus, Gson, launcher. If one
        // provider throws, the providers after it are not read and the module method is not
        // called.
        return Preconditions.checkNotNull(this.module.providePlayGamesController(this.playGamesProvider.get(), this.playerProfileProvider.get(), this.leaderboardsProvider.get(), this.achievementsProvider.get(), this.repositoryProvider.get(), this.eventBusProvider.get(), this.gsonProvider.get(), this.launcherProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The parameter order matches the constructor. Each provider has a distinct type argument, so
     * a swapped pair does not compile.
     */
    public static Factory<PlayGamesController> createFactory(ActivityModule module, Provider<PlayGamesHelper> playGamesProvider, Provider<PlayerProfile> playerProfileProvider, Provider<LeaderboardsHelper> leaderboardsProvider, Provider<Achievements> achievementsProvider, Provider<GameSessionRepository> repositoryProvider, Provider<EventBus> eventBusProvider, Provider<Gson> gsonProvider, Provider<PlayGamesLauncher> launcherProvider) {
        return new PlayGamesControllerFactory(module, playGamesProvider, playerProfileProvider, leaderboardsProvider, achievementsProvider, repositoryProvider, eventBusProvider, gsonProvider, launcherProvider);
    }
}
