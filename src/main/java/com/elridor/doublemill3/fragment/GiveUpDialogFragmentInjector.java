package com.elridor.doublemill3.fragment;

import com.elridor.doublemill3.game2.GameSessionRepository;

/**
 * Sets the event bus and repository fields of a GiveUpDialogFragment.
 */
public final class GiveUpDialogFragmentInjector implements a.a_2<GiveUpDialogFragment> {
    private final javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider;
    private final javax.a.a_2<GameSessionRepository> gameRepositoryProvider;

    public GiveUpDialogFragmentInjector(
        javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider,
        javax.a.a_2<GameSessionRepository> gameRepositoryProvider
    ) {
        // These asserts check nothing unless assertions are enabled, so a null provider would
        // instead fail later when a() calls it.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert gameRepositoryProvider != null;
        this.gameRepositoryProvider = gameRepositoryProvider;
    }

    public static a.a_2<GiveUpDialogFragment> create(

        javax.a.a_2<org.greenrobot.eventbus.c> eventBusProvider,
        javax.a.a_2<GameSessionRepository> gameRepositoryProvider
    ) {
        return new GiveUpDialogFragmentInjector(eventBusProvider, gameRepositoryProvider);
    }

    @Override
    public void a(GiveUpDialogFragment instance) {
        // The dialog needs both fields before a button is tapped.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.eventBus = eventBusProvider.b();
        instance.gameRepository = gameRepositoryProvider.b();
    }
}
