/*
 * Supplies SettingsStore to Dagger through ApplicationModule.providePreferences, passing the
 * provider's current Context on each call and refusing a null result.
 */
package com.elridor.doublemill3.di;

import android.content.Context;

import com.elridor.doublemill3.SettingsStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a new SettingsStore through the module on every get() call and reads contextProvider each
 * time; nothing is kept.
 */
public final class PreferencesFactory implements Factory<SettingsStore> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public PreferencesFactory(ApplicationModule module, Provider<Context> contextProvider) {
        // These null checks take effect only when assertions are enabled at run time.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public SettingsStore get() {
        return createPreferences();
    }

    public SettingsStore createPreferences() {
        // Whether two get() calls return the same SettingsStore depends only on what
        // providePreferences returns.
        return Preconditions.checkNotNull(
                module.providePreferences(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, typed as Factory.
     */
    public static Factory<SettingsStore> create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new PreferencesFactory(module, contextProvider);
    }
}
