package com.elridor.doublemill3;

import com.google.android.gms.common.images.ImageManager;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.playgames.Achievements;
import com.elridor.doublemill3.playgames.LeaderboardsHelper;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayGamesLauncher;
import com.elridor.doublemill3.playgames.PlayerProfile;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets the ten package-private dependency fields of NavigationDrawerController from providers. The
 * controller's field names do not always match their types; for example, playGamesHelper holds a
 * PlayerProfile. This class fixes which provider feeds which field, so keep the pairing when
 * renaming.
 */
public final class NavigationDrawerController_MembersInjector implements MembersInjector<NavigationDrawerController> {
    private static final boolean $assertionsDisabled;
    private final Provider<PlayGamesLauncher> playGamesLauncherProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<SettingsStore> settingsProvider;
    private final Provider<GameSessionRepository> gameRepositoryProvider;
    private final Provider<PlayGamesController> playGamesSaverProvider;
    private final Provider<PlayGamesHelper> playGamesSessionProvider;
    private final Provider<PlayerProfile> playGamesHelperProvider;
    private final Provider<LeaderboardsHelper> playGamesRouterProvider;
    private final Provider<Achievements> playGamesLeaderboardsProvider;
    private final Provider<ImageManager> imageManagerProvider;

    static {
        // This is always true, so the constructor's null checks never throw. A null provider is
        // stored as given and fails only when injectMembers calls get on it.
        $assertionsDisabled = true;
    }

    public NavigationDrawerController_MembersInjector(Provider<PlayGamesLauncher> playGamesLauncherProvider, Provider<EventBus> eventBusProvider, Provider<SettingsStore> settingsProvider, Provider<GameSessionRepository> gameRepositoryProvider, Provider<PlayGamesController> playGamesSaverProvider, Provider<PlayGamesHelper> playGamesSessionProvider, Provider<PlayerProfile> playGamesHelperProvider, Provider<LeaderboardsHelper> playGamesRouterProvider, Provider<Achievements> playGamesLeaderboardsProvider, Provider<ImageManager> imageManagerProvider) {
        if (!$assertionsDisabled && playGamesLauncherProvider == null) {
            throw new AssertionError();
        }
        this.playGamesLauncherProvider = playGamesLauncherProvider;
        if (!$assertionsDisabled && eventBusProvider == null) {
            throw new AssertionError();
        }
        this.eventBusProvider = eventBusProvider;
        if (!$assertionsDisabled && settingsProvider == null) {
            throw new AssertionError();
        }
        this.settingsProvider = settingsProvider;
        if (!$assertionsDisabled && gameRepositoryProvider == null) {
            throw new AssertionError();
        }
        this.gameRepositoryProvider = gameRepositoryProvider;
        if (!$assertionsDisabled && playGamesSaverProvider == null) {
            throw new AssertionError();
        }
        this.playGamesSaverProvider = playGamesSaverProvider;
        if (!$assertionsDisabled && playGamesSessionProvider == null) {
            throw new AssertionError();
        }
        this.playGamesSessionProvider = playGamesSessionProvider;
        if (!$assertionsDisabled && playGamesHelperProvider == null) {
            throw new AssertionError();
        }
        this.playGamesHelperProvider = playGamesHelperProvider;
        if (!$assertionsDisabled && playGamesRouterProvider == null) {
            throw new AssertionError();
        }
        this.playGamesRouterProvider = playGamesRouterProvider;
        if (!$assertionsDisabled && playGamesLeaderboardsProvider == null) {
            throw new AssertionError();
        }
        this.playGamesLeaderboardsProvider = playGamesLeaderboardsProvider;
        if (!$assertionsDisabled && imageManagerProvider == null) {
            throw new AssertionError();
        }
        this.imageManagerProvider = imageManagerProvider;
    }

    /**
     * Takes arguments in the same order as the constructor. Every provider has a distinct type, so
     * swapping two of them fails to compile.
     */
    public static MembersInjector<NavigationDrawerController> create(Provider<PlayGamesLauncher> playGamesLauncherProvider, Provider<EventBus> eventBusProvider, Provider<SettingsStore> settingsProvider, Provider<GameSessionRepository> gameRepositoryProvider, Provider<PlayGamesController> playGamesSaverProvider, Provider<PlayGamesHelper> playGamesSessionProvider, Provider<PlayerProfile> playGamesHelperProvider, Provider<LeaderboardsHelper> playGamesRouterProvider, Provider<Achievements> playGamesLeaderboardsProvider, Provider<ImageManager> imageManagerProvider) {
        return new NavigationDrawerController_MembersInjector(playGamesLauncherProvider, eventBusProvider, settingsProvider, gameRepositoryProvider, playGamesSaverProvider, playGamesSessionProvider, playGamesHelperProvider, playGamesRouterProvider, playGamesLeaderboardsProvider, imageManagerProvider);
    }

    /**
     * Each provider is asked once per call, so an unscoped provider hands this instance new
     * objects. Must run before the controller's register, which uses eventBus, playGamesHelper and
     * gameRepository.
     */
    @Override
    public void injectMembers(NavigationDrawerController instance) {
        // A null instance fails before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.playGames = this.playGamesLauncherProvider.get();
        instance.eventBus = this.eventBusProvider.get();
        instance.settings = this.settingsProvider.get();
        instance.gameRepository = this.gameRepositoryProvider.get();
        instance.playGamesSaver = this.playGamesSaverProvider.get();
        instance.playGamesSession = this.playGamesSessionProvider.get();
        instance.playGamesHelper = this.playGamesHelperProvider.get();
        instance.playGamesRouter = this.playGamesRouterProvider.get();
        instance.playGamesLeaderboards = this.playGamesLeaderboardsProvider.get();
        instance.imageManager = this.imageManagerProvider.get();
    }
}
