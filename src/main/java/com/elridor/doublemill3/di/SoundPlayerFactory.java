/*
 * Dagger Factory wrapper around the module's SoundPlayer method, with a Context and a
 * SettingsStore as inputs. The constructor stores the module and both providers. get() delegates
 * to provideSoundPlayer, which reads the context and then the settings, passes them to the module
 * and throws NullPointerException on a null result.
 */
package com.elridor.doublemill3.di;

import android.content.Context;

import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.SoundPlayer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the SoundPlayer from the Context and the SettingsStore. The component keeps both at app
 * level and shares them across activity components.
 */
public final class SoundPlayerFactory implements Factory<SoundPlayer> {
    private final Provider<Context> contextProvider;
    private final ActivityModule module;
    private final Provider<SettingsStore> preferencesProvider;

    public SoundPlayerFactory(ActivityModule module, Provider<Context> contextProvider, Provider<SettingsStore> preferencesProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public SoundPlayer get() {
        return provideSoundPlayer();
    }

    /**
     * Returns the SoundPlayer built by the module's provideSoundPlayer. Each call runs that
     * module method again.
     */
    public SoundPlayer provideSoundPlayer() {
        // If the context provider throws, the settings provider is never read, because Java
        // evaluates the arguments left to right.
        return Preconditions.checkNotNull(this.module.provideSoundPlayer(this.contextProvider.get(), this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The argument order is module, context, settings, the same as the constructor.
     */
    public static Factory<SoundPlayer> createFactory(ActivityModule module, Provider<Context> contextProvider, Provider<SettingsStore> preferencesProvider) {
        return new SoundPlayerFactory(module, contextProvider, preferencesProvider);
    }
}
