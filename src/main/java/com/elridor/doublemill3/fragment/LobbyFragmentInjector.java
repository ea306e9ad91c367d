package com.elridor.doublemill3.fragment;

import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayerProfile;
import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.InterstitialAdHelper;

/**
 * Sets the seven LobbyFragment fields from providers. Some field names differ from their provider
 * names, so the mapping is easy to get wrong.
 */
public final class LobbyFragmentInjector implements dagger.MembersInjector<LobbyFragment> {
    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;
    private final javax.inject.Provider<GameSessionRepository> gameRepositoryProvider;
    private final javax.inject.Provider<PlayGamesController> turnBasedHelperProvider;
    private final javax.inject.Provider<PlayGamesHelper> playGamesSignInProvider;
    private final javax.inject.Provider<PlayerProfile> playGamesManagerProvider;
    private final javax.inject.Provider<SettingsStore> appSettingsProvider;
    private final javax.inject.Provider<InterstitialAdHelper> appTrackerProvider;

    /**
     * The parameter order must match create() and the call inside it. Every type here is distinct,
     * so a mismatch would fail to compile rather than mix up providers.
     */
    public LobbyFragmentInjector(
        javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
        javax.inject.Provider<GameSessionRepository> gameRepositoryProvider,
        javax.inject.Provider<PlayGamesController> turnBasedHelperProvider,
        javax.inject.Provider<PlayGamesHelper> playGamesSignInProvider,
        javax.inject.Provider<PlayerProfile> playGamesManagerProvider,
        javax.inject.Provider<SettingsStore> appSettingsProvider,
        javax.inject.Provider<InterstitialAdHelper> appTrackerProvider
    ) {
        // With assertions disabled, a null provider passes this check and surfaces only when injectMembers()
        // first calls get() on it.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert gameRepositoryProvider != null;
        this.gameRepositoryProvider = gameRepositoryProvider;
        assert turnBasedHelperProvider != null;
        this.turnBasedHelperProvider = turnBasedHelperProvider;
        assert playGamesSignInProvider != null;
        this.playGamesSignInProvider = playGamesSignInProvider;
        assert playGamesManagerProvider != null;
        this.playGamesManagerProvider = playGamesManagerProvider;
        assert appSettingsProvider != null;
        this.appSettingsProvider = appSettingsProvider;
        assert appTrackerProvider != null;
        this.appTrackerProvider = appTrackerProvider;
    }

    public static dagger.MembersInjector<LobbyFragment> create(

        javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
        javax.inject.Provider<GameSessionRepository> gameRepositoryProvider,
        javax.inject.Provider<PlayGamesController> turnBasedHelperProvider,
        javax.inject.Provider<PlayGamesHelper> playGamesSignInProvider,
        javax.inject.Provider<PlayerProfile> playGamesManagerProvider,
        javax.inject.Provider<SettingsStore> appSettingsProvider,
        javax.inject.Provider<InterstitialAdHelper> appTrackerProvider
    ) {
        return new LobbyFragmentInjector(eventBusProvider, gameRepositoryProvider, turnBasedHelperProvider, playGamesSignInProvider, playGamesManagerProvider, appSettingsProvider, appTrackerProvider);
    }

    @Override
    public void injectMembers(LobbyFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = eventBusProvider.get();
        instance.gameRepository = gameRepositoryProvider.get();
        // turnBasedHelperProvider fills playGamesAccount.
        instance.playGamesAccount = turnBasedHelperProvider.get();
        instance.playGamesSignIn = playGamesSignInProvider.get();
        // playGamesManagerProvider fills playGamesClient, appSettingsProvider fills preferences,
        // and appTrackerProvider fills adManager.
        instance.playGamesClient = playGamesManagerProvider.get();
        instance.preferences = appSettingsProvider.get();
        instance.adManager = appTrackerProvider.get();
    }
}
