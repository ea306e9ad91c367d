/*
 * Holds one javax.inject Provider for each dependency field of NavigationDrawerController.
 * injectMembers copies a value from each provider into the matching field. create is a static
 * factory that only calls the constructor. The constructor's null checks depend on
 * $assertionsDisabled, which the static block fixes to true. injectMembers must run after the
 * controller's constructor and before its register.
 */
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
 * Sets the ten package-private dependency fields of NavigationDrawerController from providers.
 */
public final class NavigationDrawerController_MembersInjector implements MembersInjector<NavigationDrawerController> {
    /**
     * Set to true in the static block and never changed, so every null check in the constructor is
     * short-circuited.
     */
    private static final boolean $assertionsDisabled;
    /**
     * The provider is kept rather than its value, so values are fetched only when injectMembers
     * runs.
     */
    private final Provider<PlayGamesLauncher> playGamesLauncherProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<SettingsStore> settingsProvider;
    private final Provider<GameSessionRepository> gameRepositoryProvider;
    private final Provider<PlayGamesController> playGamesControllerProvider;
    private final Provider<PlayGamesHelper> playGamesHelperProvider;
    private final Provider<PlayerProfile> playerProfileProvider;
    private final Provider<LeaderboardsHelper> leaderboardsHelperProvider;
    private final Provider<Achievements> achievementsProvider;
    private final Provider<ImageManager> imageManagerProvider;

    static {
        $assertionsDisabled = true;
    }

    public NavigationDrawerController_MembersInjector(Provider<PlayGamesLauncher> playGamesLauncherProvider, Provider<EventBus> eventBusProvider, Provider<SettingsStore> settingsProvider, Provider<GameSessionRepository> gameRepositoryProvider, Provider<PlayGamesController> playGamesControllerProvider, Provider<PlayGamesHelper> playGamesHelperProvider, Provider<PlayerProfile> playerProfileProvider, Provider<LeaderboardsHelper> leaderboardsHelperProvider, Provider<Achievements> achievementsProvider, Provider<ImageManager> imageManagerProvider) {
        // With the flag true this condition is false, so a null provider is stored as given and
        // fails only when injectMembers calls get on it.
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
        if (!$assertionsDisabled && playGamesControllerProvider == null) {
            throw new AssertionError();
        }
        this.playGamesControllerProvider = playGamesControllerProvider;
        if (!$assertionsDisabled && playGamesHelperProvider == null) {
            throw new AssertionError();
        }
        this.playGamesHelperProvider = playGamesHelperProvider;
        if (!$assertionsDisabled && playerProfileProvider == null) {
            throw new AssertionError();
        }
        this.playerProfileProvider = playerProfileProvider;
        if (!$assertionsDisabled && leaderboardsHelperProvider == null) {
            throw new AssertionError();
        }
        this.leaderboardsHelperProvider = leaderboardsHelperProvider;
        if (!$assertionsDisabled && achievementsProvider == null) {
            throw new AssertionError();
        }
        this.achievementsProvider = achievementsProvider;
        if (!$assertionsDisabled && imageManagerProvider == null) {
            throw new AssertionError();
        }
        this.imageManagerProvider = imageManagerProvider;
    }

    /**
     * Takes the same arguments, in the same order, as the constructor.
     */
    public static MembersInjector<NavigationDrawerController> create(Provider<PlayGamesLauncher> playGamesLauncherProvider, Provider<EventBus> eventBusProvider, Provider<SettingsStore> settingsProvider, Provider<GameSessionRepository> gameRepositoryProvider, Provider<PlayGamesController> playGamesControllerProvider, Provider<PlayGamesHelper> playGamesHelperProvider, Provider<PlayerProfile> playerProfileProvider, Provider<LeaderboardsHelper> leaderboardsHelperProvider, Provider<Achievements> achievementsProvider, Provider<ImageManager> imageManagerProvider) {
        return new NavigationDrawerController_MembersInjector(playGamesLauncherProvider, eventBusProvider, settingsProvider, gameRepositoryProvider, playGamesControllerProvider, playGamesHelperProvider, playerProfileProvider, leaderboardsHelperProvider, achievementsProvider, imageManagerProvider);
    }

    /**
     * Each provider is asked once per call, so an unscoped provider hands this instance new
     * objects. Must run before the controller's register, which uses eventBus, playerProfile and
     * gameRepository.
     */
    @Override
    public void injectMembers(NavigationDrawerController instance) {
        // Rejects a null instance before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in declaration order. If a provider throws, the fields before it are
        // set and the ones after it stay null.
        instance.playGamesLauncher = this.playGamesLauncherProvider.get();
        instance.eventBus = this.eventBusProvider.get();
        instance.settings = this.settingsProvider.get();
        instance.gameRepository = this.gameRepositoryProvider.get();
        instance.playGamesController = this.playGamesControllerProvider.get();
        instance.playGamesHelper = this.playGamesHelperProvider.get();
        instance.playerProfile = this.playerProfileProvider.get();
        instance.leaderboardsHelper = this.leaderboardsHelperProvider.get();
        instance.achievements = this.achievementsProvider.get();
        instance.imageManager = this.imageManagerProvider.get();
    }
}
