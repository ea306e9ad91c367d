/*
 * Dagger members injector for MultiplayerListFragment. The constructor stores six providers: the
 * game session repository, the Realm, the EventBus, the player profile, the Play Games controller
 * and the Play Games helper. injectMembers rejects a null fragment, then assigns each field
 * straight from a provider in a fixed order, so the fields must be visible from this package.
 * Nothing is cached between injections, and each call pulls new values from every provider.
 */
package com.elridor.doublemill3.fragment;

/**
 * Fills seven fields of a MultiplayerListFragment from six providers. gameRepositoryProvider serves
 * two of those fields.
 */
public final class MultiplayerListFragmentMembersInjector implements dagger.MembersInjector<MultiplayerListFragment> {
    private final javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider;

    private final javax.inject.Provider<io.realm.Realm> realmProvider;

    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playerProfileProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesControllerProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesHelper> playGamesHelperProvider;

    /**
     * The parameter order is fixed and matches create. It differs from the order in which
     * injectMembers reads the providers.
     */
    public MultiplayerListFragmentMembersInjector(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider,
            javax.inject.Provider<io.realm.Realm> realmProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playerProfileProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesControllerProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesHelper> playGamesHelperProvider) {
        // These asserts run only when the JVM has assertions enabled. Without that, a null
        // provider is stored and fails with a NullPointerException at its first get().
        assert gameRepositoryProvider != null;
        this.gameRepositoryProvider = gameRepositoryProvider;
        assert realmProvider != null;
        this.realmProvider = realmProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert playerProfileProvider != null;
        this.playerProfileProvider = playerProfileProvider;
        assert playGamesControllerProvider != null;
        this.playGamesControllerProvider = playGamesControllerProvider;
        assert playGamesHelperProvider != null;
        this.playGamesHelperProvider = playGamesHelperProvider;
    }

    /**
     * Static counterpart of the constructor with the same argument order. All six provider types
     * differ, so swapping two arguments does not compile.
     */
    public static dagger.MembersInjector<MultiplayerListFragment> create(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider,
            javax.inject.Provider<io.realm.Realm> realmProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playerProfileProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesControllerProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesHelper> playGamesHelperProvider) {
        return new MultiplayerListFragmentMembersInjector(
                gameRepositoryProvider,
                realmProvider,
                eventBusProvider,
                playerProfileProvider,
                playGamesControllerProvider,
                playGamesHelperProvider);
    }

    @Override
    public void injectMembers(MultiplayerListFragment instance) {
        // Checked before any provider is touched, so a null instance never triggers a get().
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // gameRepository and gameRepository3 come from two separate get() calls. Whether they hold
        // the same object depends on the provider's scope.
        instance.gameRepository = this.gameRepositoryProvider.get();
        // The assignment order is repository, Realm, bus, repository again, profile, controller,
        // helper. If any provider throws, the fields before it are already set and the rest keep
        // their earlier values.
        instance.realm = this.realmProvider.get();
        instance.eventBus = this.eventBusProvider.get();
        instance.gameRepository3 = this.gameRepositoryProvider.get();
        instance.playerProfile = this.playerProfileProvider.get();
        // playGamesController and playGamesHelper come from separate providers. Nothing here ties
        // any helper the controller holds to this field, so they are the same object only if the
        // bindings share one.
        instance.playGamesController = this.playGamesControllerProvider.get();
        instance.playGamesHelper = this.playGamesHelperProvider.get();
    }
}
