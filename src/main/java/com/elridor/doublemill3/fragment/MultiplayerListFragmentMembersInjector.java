package com.elridor.doublemill3.fragment;

/**
 * Fills seven fields of a MultiplayerListFragment from six providers. gameProvider serves two of
 * those fields.
 */
public final class MultiplayerListFragmentMembersInjector implements dagger.MembersInjector<MultiplayerListFragment> {
    private final javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameProvider;

    private final javax.inject.Provider<io.realm.Realm> realmProvider;

    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playGamesProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesHelperProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesHelper> settingsProvider;

    public MultiplayerListFragmentMembersInjector(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameProvider,
            javax.inject.Provider<io.realm.Realm> realmProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playGamesProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesHelperProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesHelper> settingsProvider) {
        // These asserts run only when the JVM has assertions enabled. Without that, a null
        // provider is stored and fails with a NullPointerException at its first get().
        assert gameProvider != null;
        this.gameProvider = gameProvider;
        assert realmProvider != null;
        this.realmProvider = realmProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert playGamesProvider != null;
        this.playGamesProvider = playGamesProvider;
        assert playGamesHelperProvider != null;
        this.playGamesHelperProvider = playGamesHelperProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static dagger.MembersInjector<MultiplayerListFragment> create(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameProvider,
            javax.inject.Provider<io.realm.Realm> realmProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playGamesProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesHelperProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesHelper> settingsProvider) {
        return new MultiplayerListFragmentMembersInjector(
                gameProvider,
                realmProvider,
                eventBusProvider,
                playGamesProvider,
                playGamesHelperProvider,
                settingsProvider);
    }

    @Override
    public void injectMembers(MultiplayerListFragment instance) {
        // Checked before any provider is touched, so a null instance never triggers a get().
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // gameRepository and gameRepository3 come from two separate get() calls. Whether they hold
        // the same object depends on the provider's scope.
        instance.gameRepository = this.gameProvider.get();
        instance.realm = this.realmProvider.get();
        instance.eventBus = this.eventBusProvider.get();
        instance.gameRepository3 = this.gameProvider.get();
        // Fields are paired by provider type, not by name: PlayerProfile goes to playGamesHelper,
        // PlayGamesController to playGamesSession, and PlayGamesHelper to preferences.
        instance.playGamesHelper = this.playGamesProvider.get();
        instance.playGamesSession = this.playGamesHelperProvider.get();
        instance.preferences = this.settingsProvider.get();
    }
}
