/*
 * Fills the two injected fields of a ComputerLevelDialog from two providers captured at
 * construction. The static create and the constructor build the same object. injectMembers reads
 * each provider once per call and writes the result straight into the dialog's fields.
 */
package com.elridor.doublemill3.fragment;

/**
 * Fills the gameSessionRepository and eventBus fields of a ComputerLevelDialog, one provider each.
 */
public final class ComputerLevelDialogMembersInjector implements dagger.MembersInjector<ComputerLevelDialog> {
    private final javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider;

    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider;

    public ComputerLevelDialogMembersInjector(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
        // These null checks run only when assertions are enabled. Otherwise a null provider is
        // stored and fails later, at the first injectMembers call.
        assert gameRepositoryProvider != null;
        this.gameRepositoryProvider = gameRepositoryProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    public static dagger.MembersInjector<ComputerLevelDialog> create(
            javax.inject.Provider<com.elridor.doublemill3.game2.GameSessionRepository> gameRepositoryProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider) {
        return new ComputerLevelDialogMembersInjector(
                gameRepositoryProvider,
                eventBusProvider);
    }

    @Override
    public void injectMembers(ComputerLevelDialog instance) {
        // A null dialog is rejected before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.gameSessionRepository = this.gameRepositoryProvider.get();
        instance.eventBus = this.eventBusProvider.get();
    }
}
