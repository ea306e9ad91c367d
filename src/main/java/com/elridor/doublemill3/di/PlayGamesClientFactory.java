package com.elridor.doublemill3.di;

import com.elridor.doublemill3.SettingsStore;
import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.elridor.doublemill3.playgames.PlayGamesLauncher;

import org.greenrobot.eventbus.EventBus;

/**
 * Supplies the PlayGamesHelper from four dependencies. The launcher's provider must already exist
 * when this factory is built, so the PlayGamesLauncher cannot itself take the helper.
 */
public final class PlayGamesClientFactory implements a.a.b<PlayGamesHelper> {
    private final javax.a.a_2<AnalyticsTracker> analyticsProvider;
    private final javax.a.a_2<EventBus> eventBusProvider;
    private final javax.a.a_2<PlayGamesLauncher> launcherProvider;
    private final AppModule module;
    private final javax.a.a_2<SettingsStore> preferencesProvider;

    /**
     * Callers must follow this parameter order, not the field order.
     */
    public PlayGamesClientFactory(AppModule module2, javax.a.a_2<EventBus> eventBusProvider2, javax.a.a_2<SettingsStore> preferencesProvider2, javax.a.a_2<AnalyticsTracker> analyticsProvider2, javax.a.a_2<PlayGamesLauncher> launcherProvider2) {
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
    public PlayGamesHelper b() {
        return providePlayGamesClient();
    }

    /**
     * All four providers are read on each call, in the order the module method takes them.
     */
    public PlayGamesHelper providePlayGamesClient() {
        return a.a.c.a(this.module.provideGamesController(this.eventBusProvider.b(), this.preferencesProvider.b(), this.analyticsProvider.b(), this.launcherProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b<PlayGamesHelper> createFactory(AppModule module2, javax.a.a_2<EventBus> eventBusProvider2, javax.a.a_2<SettingsStore> preferencesProvider2, javax.a.a_2<AnalyticsTracker> analyticsProvider2, javax.a.a_2<PlayGamesLauncher> launcherProvider2) {
        return new PlayGamesClientFactory(module2, eventBusProvider2, preferencesProvider2, analyticsProvider2, launcherProvider2);
    }
}
