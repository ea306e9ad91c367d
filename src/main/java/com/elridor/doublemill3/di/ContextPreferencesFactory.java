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
public final class ContextPreferencesFactory implements Factory<SoundPlayer> {
    private final Provider<Context> contextProvider;
    private final ActivityModule module;
    private final Provider<SettingsStore> preferencesProvider;

    public ContextPreferencesFactory(ActivityModule module2, Provider<Context> contextProvider2, Provider<SettingsStore> preferencesProvider2) {
        assert module2 != null;
        this.module = module2;
        assert contextProvider2 != null;
        this.contextProvider = contextProvider2;
        assert preferencesProvider2 != null;
        this.preferencesProvider = preferencesProvider2;
    }

    @Override
    public SoundPlayer get() {
        return providePreferences();
    }

    /**
     * Returns the SoundPlayer built by the module's provideAppNavigator. Each call runs that
     * module method again.
     */
    public SoundPlayer providePreferences() {
        return Preconditions.checkNotNull(this.module.provideAppNavigator(this.contextProvider.get(), this.preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SoundPlayer> createFactory(ActivityModule module2, Provider<Context> contextProvider2, Provider<SettingsStore> preferencesProvider2) {
        return new ContextPreferencesFactory(module2, contextProvider2, preferencesProvider2);
    }
}
