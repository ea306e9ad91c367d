/*
 * Supplies a GameListAdapter with four dependencies, each from a provider stored at construction:
 * the game session store, the event bus, a transition inflater and the settings store. Either the
 * constructor or the static create builds the injector. injectMembers then pulls one value from
 * every provider per call and writes it into the adapter's fields.
 */
package com.elridor.doublemill3.fragment;

public final class GameListAdapterMembersInjector implements dagger.MembersInjector<GameListAdapter> {
    private final javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider;

    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

    private final javax.inject.Provider<android.transition.TransitionInflater> transitionInflaterProvider;

    private final javax.inject.Provider<com.elridor.doublemill3.SettingsStore> settingsProvider;

    public GameListAdapterMembersInjector(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<android.transition.TransitionInflater> transitionInflaterProvider,
            javax.inject.Provider<com.elridor.doublemill3.SettingsStore> settingsProvider) {
        // These checks run only when assertions are enabled. Otherwise null is accepted here and
        // surfaces as a NullPointerException on the first injection.
        assert gameRepositoryProvider != null;
        this.gameRepositoryProvider = gameRepositoryProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert transitionInflaterProvider != null;
        this.transitionInflaterProvider = transitionInflaterProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    public static dagger.MembersInjector<GameListAdapter> create(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<android.transition.TransitionInflater> transitionInflaterProvider,
            javax.inject.Provider<com.elridor.doublemill3.SettingsStore> settingsProvider) {
        return new GameListAdapterMembersInjector(
                gameRepositoryProvider,
                eventBusProvider,
                transitionInflaterProvider,
                settingsProvider);
    }

    @Override
    public void injectMembers(GameListAdapter instance) {
        // A null adapter throws before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // If a get call throws partway, the fields assigned above it keep their new values. The
        // settings store goes into the field named preferences.
        instance.gameRepository = this.gameRepositoryProvider.get();
        instance.eventBus = this.eventBusProvider.get();
        instance.transitionInflater = this.transitionInflaterProvider.get();
        instance.preferences = this.settingsProvider.get();
    }
}
