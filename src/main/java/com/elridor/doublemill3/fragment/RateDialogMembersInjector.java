/*
 * Injects the single settings dependency into a RateDialog. The provider is passed in through
 * create() or the constructor. Each injectMembers() call asks it for an instance and writes that
 * straight into the dialog's preferences field.
 */
package com.elridor.doublemill3.fragment;

import com.elridor.doublemill3.SettingsStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateDialogMembersInjector implements MembersInjector<RateDialog> {
    private final Provider<SettingsStore> preferencesProvider;

    public RateDialogMembersInjector(Provider<SettingsStore> preferencesProvider) {
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<RateDialog> create(Provider<SettingsStore> preferencesProvider) {
        return new RateDialogMembersInjector(preferencesProvider);
    }

    @Override
    public void injectMembers(RateDialog instance) {
        // A null target fails fast, before the provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.preferences = preferencesProvider.get();
    }
}
