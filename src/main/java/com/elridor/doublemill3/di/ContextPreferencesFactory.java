package com.elridor.doublemill3.di;

import android.content.Context;

import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.SoundPlayer;

/**
 * Supplies the SoundPlayer from the Context and the SettingsStore. The component keeps both at app
 * level and shares them across activity components.
 */
public final class ContextPreferencesFactory implements a.a.b<SoundPlayer> {
    private final javax.a.a_2<Context> contextProvider;
    private final AppModule module;
    private final javax.a.a_2<SettingsStore> preferencesProvider;

    public ContextPreferencesFactory(AppModule module2, javax.a.a_2<Context> contextProvider2, javax.a.a_2<SettingsStore> preferencesProvider2) {
        assert module2 != null;
        this.module = module2;
        assert contextProvider2 != null;
        this.contextProvider = contextProvider2;
        assert preferencesProvider2 != null;
        this.preferencesProvider = preferencesProvider2;
    }

    @Override
    public SoundPlayer b() {
        return providePreferences();
    }

    /**
     * Returns the SoundPlayer built by the module's provideAppNavigator. Each call runs that
     * module method again.
     */
    public SoundPlayer providePreferences() {
        return a.a.c.a(this.module.provideAppNavigator(this.contextProvider.b(), this.preferencesProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b<SoundPlayer> createFactory(AppModule module2, javax.a.a_2<Context> contextProvider2, javax.a.a_2<SettingsStore> preferencesProvider2) {
        return new ContextPreferencesFactory(module2, contextProvider2, preferencesProvider2);
    }
}
