/*
 * Adapts ActivityModule.providePlayGamesHelper to a Dagger Factory. The module and the EventBus,
 * SettingsStore, AnalyticsTracker and PlayGamesLauncher providers are stored at construction. Each
 * get() resolves the four providers, passes the values to the module method and null-checks the
 * result.
 */
package com.elridor.doublemill3.di;

import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayGamesLauncher;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the PlayGamesHelper from four dependencies. The launcher's provider must already exist
 * when this factory is built, so the PlayGamesLauncher cannot itself take the helper.
 */
public final class PlayGamesHelperFactory implements Factory<PlayGamesHelper> {
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<PlayGamesLauncher> launcherProvider;
    private final ActivityModule module;
    private final Provider<SettingsStore> preferencesProvider;

    /**
     * Callers must follow this parameter order, not the field order.
     */
    public PlayGamesHelperFactory(ActivityModule module, Provider<EventBus> eventBusProvider, Provider<SettingsStore> preferencesProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<PlayGamesLauncher> launcherProvider) {
        assert module != null;
        this.module = module;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert analyticsProvider != null;
        this.analyticsProvider = analyticsProvider;
        assert launcherProvider != null;
        this.launcherProvider = launcherProvider;
    }

    @Override
    public PlayGamesHelper get() {
        return providePlayGamesHelper();
    }

    /**
     * All four providers are read on each call, in the order the module method takes them.
     */
    public PlayGamesHelper providePlayGamesHelper() {
        // The arguments go bus, settings, analytics, launcher. The field declarations list them in
        // another order, which has no effect, because only this call fixes the order the module
        // sees. A null from the module method throws NullPointerException with the given message.
        return Preconditions.checkNotNull(this.module.providePlayGamesHelper(this.eventBusProvider.get(), this.preferencesProvider.get(), this.analyticsProvider.get(), this.launcherProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same argument order as the constructor. SettingsStore and AnalyticsTracker are different
     * types, so mixing up those positions does not compile.
     */
    public static Factory<PlayGamesHelper> createFactory(ActivityModule module, Provider<EventBus> eventBusProvider, Provider<SettingsStore> preferencesProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<PlayGamesLauncher> launcherProvider) {
        return new PlayGamesHelperFactory(module, eventBusProvider, preferencesProvider, analyticsProvider, launcherProvider);
    }
}
