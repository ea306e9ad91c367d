/*
 * Fills the twelve injected fields of a StageFragment. Each dependency arrives as a Provider
 * through create() or the constructor. injectMembers() calls get() on every provider once per call
 * and writes each result to the matching package-private field. Whether get() returns a shared or
 * a fresh object depends on the provider passed in. The fields must be filled before
 * StageFragment.onCreate() runs, because it already uses gameRepository, achievements and
 * preferences.
 */
package com.elridor.doublemill3.fragment;

public final class StageFragmentMembersInjector implements dagger.MembersInjector<StageFragment> {
    private final javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider;

    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playerProfileProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesControllerProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.LeaderboardsHelper> leaderboardsHelperProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.Achievements> achievementsProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.MainNavigator> navigatorProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.SettingsStore> preferencesProvider;

    private final javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.SoundPlayer> soundPlayerProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.analytics.AnalyticsTracker> analyticsProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.InterstitialAdHelper> interstitialAdsProvider;

    /**
     * Parameters come in the same order as in create(). Each assert runs only when assertions are
     * enabled; otherwise a null provider surfaces as a NullPointerException on its first get()
     * during injection.
     */
    public StageFragmentMembersInjector(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playerProfileProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesControllerProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.LeaderboardsHelper> leaderboardsHelperProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.Achievements> achievementsProvider,
            javax.inject.Provider<com.elridor.doublemill3.MainNavigator> navigatorProvider,
            javax.inject.Provider<com.elridor.doublemill3.SettingsStore> preferencesProvider,
            javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider,
            javax.inject.Provider<com.elridor.doublemill3.SoundPlayer> soundPlayerProvider,
            javax.inject.Provider<com.elridor.doublemill3.analytics.AnalyticsTracker> analyticsProvider,
            javax.inject.Provider<com.elridor.doublemill3.InterstitialAdHelper> interstitialAdsProvider) {
        assert gameRepositoryProvider != null;
        this.gameRepositoryProvider = gameRepositoryProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert playerProfileProvider != null;
        this.playerProfileProvider = playerProfileProvider;
        assert playGamesControllerProvider != null;
        this.playGamesControllerProvider = playGamesControllerProvider;
        assert leaderboardsHelperProvider != null;
        this.leaderboardsHelperProvider = leaderboardsHelperProvider;
        assert achievementsProvider != null;
        this.achievementsProvider = achievementsProvider;
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
        assert soundPlayerProvider != null;
        this.soundPlayerProvider = soundPlayerProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert interstitialAdsProvider != null;
        this.interstitialAdsProvider = interstitialAdsProvider;
    }

    /**
     * A static factory taking the same twelve providers, in the same order, and returning the
     * instance typed as the MembersInjector interface.
     */
    public static dagger.MembersInjector<StageFragment> create(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playerProfileProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesControllerProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.LeaderboardsHelper> leaderboardsHelperProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.Achievements> achievementsProvider,
            javax.inject.Provider<com.elridor.doublemill3.MainNavigator> navigatorProvider,
            javax.inject.Provider<com.elridor.doublemill3.SettingsStore> preferencesProvider,
            javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider,
            javax.inject.Provider<com.elridor.doublemill3.SoundPlayer> soundPlayerProvider,
            javax.inject.Provider<com.elridor.doublemill3.analytics.AnalyticsTracker> analyticsProvider,
            javax.inject.Provider<com.elridor.doublemill3.InterstitialAdHelper> interstitialAdsProvider) {
        return new StageFragmentMembersInjector(
                gameRepositoryProvider,
                eventBusProvider,
                playerProfileProvider,
                playGamesControllerProvider,
                leaderboardsHelperProvider,
                achievementsProvider,
                navigatorProvider,
                preferencesProvider,
                picassoProvider,
                soundPlayerProvider,
                analyticsProvider,
                interstitialAdsProvider);
    }

    @Override
    public void injectMembers(StageFragment instance) {
        // A null target fails fast, before any provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Every call asks each provider again, so injecting the same fragment twice calls get() on
        // all twelve providers twice.
        instance.gameRepository = this.gameRepositoryProvider.get();
        instance.eventBus = this.eventBusProvider.get();
        instance.playerProfile = this.playerProfileProvider.get();
        instance.playGamesController = this.playGamesControllerProvider.get();
        instance.leaderboardsHelper = this.leaderboardsHelperProvider.get();
        instance.achievements = this.achievementsProvider.get();
        instance.navigator = this.navigatorProvider.get();
        instance.preferences = this.preferencesProvider.get();
        instance.picasso = this.picassoProvider.get();
        instance.soundPlayer = this.soundPlayerProvider.get();
        instance.analytics = this.analyticsProvider.get();
        instance.interstitialAds = this.interstitialAdsProvider.get();
    }
}
