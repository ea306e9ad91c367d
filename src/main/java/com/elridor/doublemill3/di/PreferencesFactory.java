package com.elridor.doublemill3.di;

import android.content.Context;

import com.elridor.doublemill3.SettingsStore;

/**
 * Builds a new SettingsStore through the module on every b() call and reads contextProvider each
 * time; nothing is kept.
 */
public final class PreferencesFactory implements a.a.b<SettingsStore> {
    private final AppModule2 module;

    private final javax.a.a_2<Context> contextProvider;

    public PreferencesFactory(AppModule2 module, javax.a.a_2<Context> contextProvider) {
        // Checked only when assertions are enabled; otherwise a null is stored and fails on first
        // use.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public SettingsStore b() {
        return createPreferences();
    }

    public SettingsStore createPreferences() {
        return a.a.c.a(
                module.providePreferences(contextProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b<SettingsStore> create(
            AppModule2 module, javax.a.a_2<Context> contextProvider) {
        return new PreferencesFactory(module, contextProvider);
    }
}
