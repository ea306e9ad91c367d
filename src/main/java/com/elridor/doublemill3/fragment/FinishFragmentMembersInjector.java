/*
 * Fills eight fields of a FinishFragment: the game session store, player profile, Play Games
 * controller, event bus, two image loaders, a Realm and the settings store. Each dependency comes
 * from its own provider, which the constructor captures once, either directly or through the
 * static create. injectMembers asks every provider for a value on each call and assigns it.
 * Calling it twice therefore replaces the fields with whatever the providers return the second
 * time.
 */
package com.elridor.doublemill3.fragment;

public final class FinishFragmentMembersInjector implements dagger.MembersInjector<FinishFragment> {
    private final javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playerProfileProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesControllerProvider;

    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

    private final javax.inject.Provider<com.google.android.gms.common.images.ImageManager> imageManagerProvider;

    private final javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider;

    private final javax.inject.Provider<io.realm.Realm> realmProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.SettingsStore> settingsProvider;

    public FinishFragmentMembersInjector(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playerProfileProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesControllerProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<com.google.android.gms.common.images.ImageManager> imageManagerProvider,
            javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider,
            javax.inject.Provider<io.realm.Realm> realmProvider,
            javax.inject.Provider<com.elridor.doublemill3.SettingsStore> settingsProvider) {
        // Each provider is checked only when the JVM runs with assertions enabled. Without them a
        // null provider is kept, and the failure appears as a NullPointerException inside
        // injectMembers.
        assert gameRepositoryProvider != null;
        this.gameRepositoryProvider = gameRepositoryProvider;
        assert playerProfileProvider != null;
        this.playerProfileProvider = playerProfileProvider;
        assert playGamesControllerProvider != null;
        this.playGamesControllerProvider = playGamesControllerProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert imageManagerProvider != null;
        this.imageManagerProvider = imageManagerProvider;
        assert picassoProvider != null;
        this.picassoProvider = picassoProvider;
        assert realmProvider != null;
        this.realmProvider = realmProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Returns the injector typed as dagger.MembersInjector, so callers see only injectMembers.
     */
    public static dagger.MembersInjector<FinishFragment> create(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayerProfile> playerProfileProvider,
            javax.inject.Provider<com.elridor.doublemill3.playgames.PlayGamesController> playGamesControllerProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<com.google.android.gms.common.images.ImageManager> imageManagerProvider,
            javax.inject.Provider<com.squareup.picasso.Picasso> picassoProvider,
            javax.inject.Provider<io.realm.Realm> realmProvider,
            javax.inject.Provider<com.elridor.doublemill3.SettingsStore> settingsProvider) {

        return new FinishFragmentMembersInjector(gameRepositoryProvider,
                playerProfileProvider,
                playGamesControllerProvider,
                eventBusProvider,
                imageManagerProvider,
                picassoProvider,
                realmProvider,
                settingsProvider
        );
    }

    @Override
    public void injectMembers(FinishFragment instance) {
        // Fails fast on null, so no provider is asked for a value when there is nothing to fill.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are written in the order the providers are declared. If one provider's get
        // throws, the fields before it keep their new values and the rest keep their old ones.
        instance.gameRepository = this.gameRepositoryProvider.get();
        instance.playerProfile = this.playerProfileProvider.get();
        instance.playGamesController = this.playGamesControllerProvider.get();
        instance.eventBus = this.eventBusProvider.get();
        instance.imageManager = this.imageManagerProvider.get();
        instance.picasso = this.picassoProvider.get();
        instance.realm = this.realmProvider.get();
        // The settings store goes into the field named preferences.
        instance.preferences = this.settingsProvider.get();
    }
}
