/*
 * Keeps a provider and gives each InvitationsView a controller from it. Each injectMembers call
 * asks the provider again, so whether views share one controller depends on the provider's scope.
 */
package com.elridor.doublemill3.view;

import com.elridor.doublemill3.playgames.PlayGamesController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets playGamesController from the provider. Nothing else in InvitationsView is injected.
 */
public final class InvitationsViewMembersInjector implements MembersInjector<InvitationsView> {
    private final Provider<PlayGamesController> playGamesControllerProvider;

    public InvitationsViewMembersInjector(Provider<PlayGamesController> playGamesControllerProvider) {
        // The assert runs only when assertions are enabled; otherwise a null provider gets through
        // and fails later at get.
        assert playGamesControllerProvider != null;
        this.playGamesControllerProvider = playGamesControllerProvider;
    }

    public static MembersInjector<InvitationsView> create(Provider<PlayGamesController> playGamesControllerProvider) {
        return new InvitationsViewMembersInjector(playGamesControllerProvider);
    }

    @Override
    public void injectMembers(InvitationsView instance) {
        // A null view fails here with a clear message before the provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.playGamesController = this.playGamesControllerProvider.get();
        }
    }
}
