/*
 * Fills a GiveUpDialogFragment's event bus and repository fields from two providers. create()
 * wraps the constructor, and injectMembers() asks each provider once per call. The dialog's yes
 * button uses both fields, so they must be set before it is pressed.
 */
package com.elridor.doublemill3.fragment;

import com.elridor.doublemill3.game2.GameSessionRepository;

public final class GiveUpDialogFragmentInjector implements dagger.MembersInjector<GiveUpDialogFragment> {
    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;
    private final javax.inject.Provider<GameSessionRepository> gameRepositoryProvider;

    public GiveUpDialogFragmentInjector(
        javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
        javax.inject.Provider<GameSessionRepository> gameRepositoryProvider
    ) {
        // These asserts check nothing unless assertions are enabled, so a null provider would
        // instead fail later when injectMembers() calls it.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert gameRepositoryProvider != null;
        this.gameRepositoryProvider = gameRepositoryProvider;
    }

    public static dagger.MembersInjector<GiveUpDialogFragment> create(

        javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
        javax.inject.Provider<GameSessionRepository> gameRepositoryProvider
    ) {
        return new GiveUpDialogFragmentInjector(eventBusProvider, gameRepositoryProvider);
    }

    @Override
    public void injectMembers(GiveUpDialogFragment instance) {
        // A null dialog is rejected before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // If the event bus provider throws, the repository field is left unset.
        instance.eventBus = eventBusProvider.get();
        instance.gameRepository = gameRepositoryProvider.get();
    }
}
