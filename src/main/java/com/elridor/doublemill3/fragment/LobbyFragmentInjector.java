/*
 * Builds an injector for LobbyFragment from one provider per field. On each injectMembers() call
 * it asks every provider once and writes the result straight into the fragment. create() is a
 * static factory that only forwards its arguments to the constructor, so both take the providers
 * in the same order. Because the fields are assigned directly, LobbyFragment must keep them
 * visible to this package. Whether fragments share instances is decided by each provider, not
 * here.
 */
package com.elridor.doublemill3.fragment;

import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayerProfile;
import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.InterstitialAdHelper;

/**
 * Sets the seven LobbyFragment fields from providers.
 */
public final class LobbyFragmentInjector implements dagger.MembersInjector<LobbyFragment> {
    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;
    private final javax.inject.Provider<GameSessionRepository> gameRepositoryProvider;
    private final javax.inject.Provider<PlayGamesController> playGamesControllerProvider;
    private final javax.inject.Provider<PlayGamesHelper> playGamesHelperProvider;
    private final javax.inject.Provider<PlayerProfile> playerProfileProvider;
    /**
     * preferencesProvider fills the field named preferences, and interstitialAdsProvider fills
     * interstitialAds; these provider names differ from the types they supply.
     */
    private final javax.inject.Provider<SettingsStore> preferencesProvider;
    private final javax.inject.Provider<InterstitialAdHelper> interstitialAdsProvider;

    public LobbyFragmentInjector(
        javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
        javax.inject.Provider<GameSessionRepository> gameRepositoryProvider,
        javax.inject.Provider<PlayGamesController> playGamesControllerProvider,
        javax.inject.Provider<PlayGamesHelper> playGamesHelperProvider,
        javax.inject.Provider<PlayerProfile> playerProfileProvider,
        javax.inject.Provider<SettingsStore> preferencesProvider,
        javax.inject.Provider<InterstitialAdHelper> interstitialAdsProvider
    ) {
        // With assertions disabled, a null provider passes this check and surfaces only when injectMembers()
        // first calls get() on it.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert gameRepositoryProvider != null;
        this.gameRepositoryProvider = gameRepositoryProvider;
        assert playGamesControllerProvider != null;
        this.playGamesControllerProvider = playGamesControllerProvider;
        assert playGamesHelperProvider != null;
        this.playGamesHelperProvider = playGamesHelperProvider;
        assert playerProfileProvider != null;
        this.playerProfileProvider = playerProfileProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert interstitialAdsProvider != null;
        this.interstitialAdsProvider = interstitialAdsProvider;
    }

    public static dagger.MembersInjector<LobbyFragment> create(

        javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
        javax.inject.Provider<GameSessionRepository> gameRepositoryProvider,
        javax.inject.Provider<PlayGamesController> playGamesControllerProvider,
        javax.inject.Provider<PlayGamesHelper> playGamesHelperProvider,
        javax.inject.Provider<PlayerProfile> playerProfileProvider,
        javax.inject.Provider<SettingsStore> preferencesProvider,
        javax.inject.Provider<InterstitialAdHelper> interstitialAdsProvider
    ) {
        // Each provider has a distinct type argument, so passing two of them in swapped positions
        // fails to compile.
        return new LobbyFragmentInjector(eventBusProvider, gameRepositoryProvider, playGamesControllerProvider, playGamesHelperProvider, playerProfileProvider, preferencesProvider, interstitialAdsProvider);
    }

    @Override
    public void injectMembers(LobbyFragment instance) {
        // A null fragment is rejected before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The fields are set in this order; if a provider throws, the fields before it stay set
        // and the rest stay unset.
        instance.eventBus = eventBusProvider.get();
        instance.gameRepository = gameRepositoryProvider.get();
        instance.playGamesController = playGamesControllerProvider.get();
        instance.playGamesHelper = playGamesHelperProvider.get();
        instance.playerProfile = playerProfileProvider.get();
        instance.preferences = preferencesProvider.get();
        instance.interstitialAds = interstitialAdsProvider.get();
    }
}
