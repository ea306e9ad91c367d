package com.elridor.doublemill3.view;

import com.elridor.doublemill3.playgames.PlayGamesController;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets invitationsController from the provider. Nothing else in InvitationsView is injected.
 */
public final class InvitationsViewMembersInjector implements MembersInjector<InvitationsView> {
    private final Provider<PlayGamesController> provider;

    public InvitationsViewMembersInjector(Provider<PlayGamesController> provider) {
        // This check runs only when assertions are enabled.
        assert provider != null;
        this.provider = provider;
    }

    public static MembersInjector<InvitationsView> create(Provider<PlayGamesController> provider) {
        return new InvitationsViewMembersInjector(provider);
    }

    @Override
    public void injectMembers(InvitationsView instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // get() is called once for each injection, so whether instances are shared depends on
            // the provider.
            instance.invitationsController = this.provider.get();
        }
    }
}
