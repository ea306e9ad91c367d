package com.elridor.doublemill3.fragment;

import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayGamesLauncher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the three fields of a PlayGamesRequiredDialogFragment from their providers.
 */
public final class PlayGamesRequiredDialogFragmentMembersInjector
        implements MembersInjector<PlayGamesRequiredDialogFragment> {
    private final Provider<PlayGamesLauncher> playGamesProvider;
    private final Provider<PlayGamesHelper> playGamesStateProvider;
    private final Provider<SettingsStore> preferencesProvider;

    public PlayGamesRequiredDialogFragmentMembersInjector(
            Provider<PlayGamesLauncher> playGamesProvider,
            Provider<PlayGamesHelper> playGamesStateProvider,
            Provider<SettingsStore> preferencesProvider) {
        // These checks run only with assertions enabled. Without them, a null provider is stored
        // and fails later, in injectMembers.
        assert playGamesProvider != null;
        this.playGamesProvider = playGamesProvider;
        assert playGamesStateProvider != null;
        this.playGamesStateProvider = playGamesStateProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<PlayGamesRequiredDialogFragment> create(
            Provider<PlayGamesLauncher> playGamesProvider,
            Provider<PlayGamesHelper> playGamesStateProvider,
            Provider<SettingsStore> preferencesProvider) {
        return new PlayGamesRequiredDialogFragmentMembersInjector(
                playGamesProvider, playGamesStateProvider, preferencesProvider);
    }

    /**
     * Calls get() on each provider for every injection. A null instance throws
     * NullPointerException.
     */
    @Override
    public void injectMembers(PlayGamesRequiredDialogFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.playGamesAuthenticator = playGamesProvider.get();
        instance.playGamesSignIn = playGamesStateProvider.get();
        instance.appSettings = preferencesProvider.get();
    }
}
