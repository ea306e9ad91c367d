package com.elridor.doublemill3.fragment;

/**
 * Fills twelve StageFragment fields, one provider each. All twelve provider types differ, so
 * passing arguments in the wrong order fails to compile instead of injecting the wrong object.
 */
public final class StageFragmentMembersInjector implements dagger.MembersInjector<StageFragment> {
    private final javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameProvider;

    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playGamesProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesTokenProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.LeaderboardsHelper> playGamesRoomProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.Achievements> playGamesLevelProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.MainNavigator> settingsProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.SettingsStore> preferencesProvider;

    private final javax.inject.Provider<com.squareup.picasso.Picasso> httpClientProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.SoundPlayer> computerProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.analytics.AnalyticsTracker> historyProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.InterstitialAdHelper> analyticsProvider;

    /**
     * Parameter order must stay in step with create() and with the field assignments in
     * injectMembers.
     */
    public StageFragmentMembersInjector(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playGamesProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesTokenProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.LeaderboardsHelper> playGamesRoomProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.Achievements> playGamesLevelProvider,
            javax.inject.Provider<com.elridor.doublemill3.MainNavigator> settingsProvider,
            javax.inject.Provider<com.elridor.doublemill3.SettingsStore> preferencesProvider,
            javax.inject.Provider<com.squareup.picasso.Picasso> httpClientProvider,
            javax.inject.Provider<com.elridor.doublemill3.SoundPlayer> computerProvider,
            javax.inject.Provider<com.elridor.doublemill3.analytics.AnalyticsTracker> historyProvider,
            javax.inject.Provider<com.elridor.doublemill3.InterstitialAdHelper> analyticsProvider) {
        // The asserts run only with assertions enabled. Otherwise a null provider is stored and
        // fails at its get() during injection.
        assert gameProvider != null;
        this.gameProvider = gameProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert playGamesProvider != null;
        this.playGamesProvider = playGamesProvider;
        assert playGamesTokenProvider != null;
        this.playGamesTokenProvider = playGamesTokenProvider;
        assert playGamesRoomProvider != null;
        this.playGamesRoomProvider = playGamesRoomProvider;
        assert playGamesLevelProvider != null;
        this.playGamesLevelProvider = playGamesLevelProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert httpClientProvider != null;
        this.httpClientProvider = httpClientProvider;
        assert computerProvider != null;
        this.computerProvider = computerProvider;
        assert historyProvider != null;
        this.historyProvider = historyProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
    }

    /**
     * Forwards its arguments unchanged and in the same order. Adding a dependency means changing
     * the fields, this signature, the constructor and injectMembers together.
     */
    public static dagger.MembersInjector<StageFragment> create(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playGamesProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesTokenProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.LeaderboardsHelper> playGamesRoomProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.Achievements> playGamesLevelProvider,
            javax.inject.Provider<com.elridor.doublemill3.MainNavigator> settingsProvider,
            javax.inject.Provider<com.elridor.doublemill3.SettingsStore> preferencesProvider,
            javax.inject.Provider<com.squareup.picasso.Picasso> httpClientProvider,
            javax.inject.Provider<com.elridor.doublemill3.SoundPlayer> computerProvider,
            javax.inject.Provider<com.elridor.doublemill3.analytics.AnalyticsTracker> historyProvider,
            javax.inject.Provider<com.elridor.doublemill3.InterstitialAdHelper> analyticsProvider) {
        return new StageFragmentMembersInjector(
                gameProvider,
                eventBusProvider,
                playGamesProvider,
                playGamesTokenProvider,
                playGamesRoomProvider,
                playGamesLevelProvider,
                settingsProvider,
                preferencesProvider,
                httpClientProvider,
                computerProvider,
                historyProvider,
                analyticsProvider);
    }

    @Override
    public void injectMembers(StageFragment instance) {
        // Rejects a null instance before any provider's get() is called, so no dependency is
        // created for a failed injection.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider's get() runs exactly once per injection, in field order. Whether repeated
        // injections share objects depends on the provider's scope.
        instance.gameRepository = this.gameProvider.get();
        instance.eventBus = this.eventBusProvider.get();
        instance.playGamesHelper = this.playGamesProvider.get();
        // Fields are paired by provider type, not by name: PlayGamesController goes to
        // playGamesSession, and LeaderboardsHelper to statsTracker.
        instance.playGamesSession = this.playGamesTokenProvider.get();
        instance.statsTracker = this.playGamesRoomProvider.get();
        // Continuing by type: Achievements goes to playGamesLoader, Picasso to picasso,
        // SoundPlayer to gameResultReporter, and AnalyticsTracker to stageSettings.
        instance.playGamesLoader = this.playGamesLevelProvider.get();
        instance.navigator = this.settingsProvider.get();
        instance.preferences = this.preferencesProvider.get();
        instance.picasso = this.httpClientProvider.get();
        instance.gameResultReporter = this.computerProvider.get();
        instance.stageSettings = this.historyProvider.get();
        instance.interstitialAds = this.analyticsProvider.get();
    }
}
