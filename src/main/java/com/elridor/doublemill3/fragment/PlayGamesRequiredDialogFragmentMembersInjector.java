/*
 * Dagger members injector for PlayGamesRequiredDialogFragment that fills its launcher, Play Games
 * helper and appSettings fields. The constructor keeps three providers, and create is a static
 * shortcut to it. injectMembers assigns each field directly from its provider, so those fields
 * must be non-private and visible from this package.
 */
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
    private final Provider<PlayGamesLauncher> playGamesLauncherProvider;
    private final Provider<PlayGamesHelper> playGamesHelperProvider;
    /**
     * Supplies the fragment's appSettings field. The field name differs from this provider's name,
     * so search for both when renaming.
     */
    private final Provider<SettingsStore> preferencesProvider;

    public PlayGamesRequiredDialogFragmentMembersInjector(
            Provider<PlayGamesLauncher> playGamesLauncherProvider,
            Provider<PlayGamesHelper> playGamesHelperProvider,
            Provider<SettingsStore> preferencesProvider) {
        // These checks run only with assertions enabled. Without them, a null provider is stored
        // and fails later, in injectMembers.
        assert playGamesLauncherProvider != null;
        this.playGamesLauncherProvider = playGamesLauncherProvider;
        assert playGamesHelperProvider != null;
        this.playGamesHelperProvider = playGamesHelperProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    /**
     * Same argument order as the constructor: launcher, helper, settings.
     */
    public static MembersInjector<PlayGamesRequiredDialogFragment> create(
            Provider<PlayGamesLauncher> playGamesLauncherProvider,
            Provider<PlayGamesHelper> playGamesHelperProvider,
            Provider<SettingsStore> preferencesProvider) {
        return new PlayGamesRequiredDialogFragmentMembersInjector(
                playGamesLauncherProvider, playGamesHelperProvider, preferencesProvider);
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
        // The launcher is set first, the helper second and the settings last. If a provider
        // throws, the fields already assigned keep their new values.
        instance.playGamesLauncher = playGamesLauncherProvider.get();
        instance.playGamesHelper = playGamesHelperProvider.get();
        instance.appSettings = preferencesProvider.get();
    }
}
