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
public final class PlayGamesClientFactory implements Factory<PlayGamesHelper> {
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<PlayGamesLauncher> launcherProvider;
    private final ActivityModule module;
    private final Provider<SettingsStore> preferencesProvider;

    /**
     * Callers must follow this parameter order, not the field order.
     */
    public PlayGamesClientFactory(ActivityModule module2, Provider<EventBus> eventBusProvider2, Provider<SettingsStore> preferencesProvider2, Provider<AnalyticsTracker> analyticsProvider2, Provider<PlayGamesLauncher> launcherProvider2) {
        assert module2 != null;
        this.module = module2;
        assert eventBusProvider2 != null;
        this.eventBusProvider = eventBusProvider2;
        assert preferencesProvider2 != null;
        this.preferencesProvider = preferencesProvider2;
        assert analyticsProvider2 != null;
        this.analyticsProvider = analyticsProvider2;
        assert launcherProvider2 != null;
        this.launcherProvider = launcherProvider2;
    }

    @Override
    public PlayGamesHelper get() {
        return providePlayGamesClient();
    }

    /**
     * All four providers are read on each call, in the order the module method takes them.
     */
    public PlayGamesHelper providePlayGamesClient() {
        return Preconditions.checkNotNull(this.module.provideGamesController(this.eventBusProvider.get(), this.preferencesProvider.get(), this.analyticsProvider.get(), this.launcherProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PlayGamesHelper> createFactory(ActivityModule module2, Provider<EventBus> eventBusProvider2, Provider<SettingsStore> preferencesProvider2, Provider<AnalyticsTracker> analyticsProvider2, Provider<PlayGamesLauncher> launcherProvider2) {
        return new PlayGamesClientFactory(module2, eventBusProvider2, preferencesProvider2, analyticsProvider2, launcherProvider2);
    }
}
