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
public final class LobbyFragmentInjector implements a.a_2<LobbyFragment> {
    private final javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider;
    private final javax.a.a_2<GameSessionRepository> gameRepositoryProvider;
    private final javax.a.a_2<PlayGamesController> turnBasedHelperProvider;
    private final javax.a.a_2<PlayGamesHelper> playGamesSignInProvider;
    private final javax.a.a_2<PlayerProfile> playGamesManagerProvider;
    private final javax.a.a_2<SettingsStore> appSettingsProvider;
    private final javax.a.a_2<InterstitialAdHelper> appTrackerProvider;

    /**
     * The parameter order must match create() and the call inside it. Every type here is distinct,
     * so a mismatch would fail to compile rather than mix up providers.
     */
    public LobbyFragmentInjector(
        javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider,
        javax.a.a_2<GameSessionRepository> gameRepositoryProvider,
        javax.a.a_2<PlayGamesController> turnBasedHelperProvider,
        javax.a.a_2<PlayGamesHelper> playGamesSignInProvider,
        javax.a.a_2<PlayerProfile> playGamesManagerProvider,
        javax.a.a_2<SettingsStore> appSettingsProvider,
        javax.a.a_2<InterstitialAdHelper> appTrackerProvider
    ) {
        // With assertions disabled, a null provider passes this check and surfaces only when a()
        // first calls b() on it.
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

    public static a.a_2<LobbyFragment> create(

        javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider,
        javax.a.a_2<GameSessionRepository> gameRepositoryProvider,
        javax.a.a_2<PlayGamesController> turnBasedHelperProvider,
        javax.a.a_2<PlayGamesHelper> playGamesSignInProvider,
        javax.a.a_2<PlayerProfile> playGamesManagerProvider,
        javax.a.a_2<SettingsStore> appSettingsProvider,
        javax.a.a_2<InterstitialAdHelper> appTrackerProvider
    ) {
        return new LobbyFragmentInjector(eventBusProvider, gameRepositoryProvider, turnBasedHelperProvider, playGamesSignInProvider, playGamesManagerProvider, appSettingsProvider, appTrackerProvider);
    }

    @Override
    public void a(LobbyFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = eventBusProvider.b();
        instance.gameRepository = gameRepositoryProvider.b();
        // turnBasedHelperProvider fills playGamesAccount.
        instance.playGamesAccount = turnBasedHelperProvider.b();
        instance.playGamesSignIn = playGamesSignInProvider.b();
        // playGamesManagerProvider fills playGamesClient, appSettingsProvider fills preferences,
        // and appTrackerProvider fills adManager.
        instance.playGamesClient = playGamesManagerProvider.b();
        instance.preferences = appSettingsProvider.b();
        instance.adManager = appTrackerProvider.b();
    }
}
