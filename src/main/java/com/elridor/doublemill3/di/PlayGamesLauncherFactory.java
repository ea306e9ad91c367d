/*
 * Adapts ActivityModule.providePlayGamesLauncher to a Dagger Factory with a single EventBus input.
 * get() delegates to providePlayGamesLauncher, which reads the bus provider, calls the module and
 * null-checks the result.
 */
package com.elridor.doublemill3.di;

import com.elridor.doublemill3.playgames.PlayGamesLauncher;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Supplies the PlayGamesLauncher from the EventBus alone. This lets it be built before the
 * PlayGamesHelper and the controller, which both take it.
 */
public final class PlayGamesLauncherFactory implements Factory<PlayGamesLauncher> {
    private final Provider<EventBus> eventBusProvider;
    private final ActivityModule module;

    public PlayGamesLauncherFactory(ActivityModule module, Provider<EventBus> eventBusProvider) {
        assert module != null;
        this.module = module;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public PlayGamesLauncher get() {
        return providePlayGamesLauncher();
    }

    /**
     * Every call reads the EventBus provider and calls providePlayGamesLauncher anew.
     */
    public PlayGamesLauncher providePlayGamesLauncher() {
        // A null launcher throws NullPointerException with the given message. An exception from
        // the bus provider propagates before the module is called.
        return Preconditions.checkNotNull(this.module.providePlayGamesLauncher(this.eventBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static counterpart of the constructor: the module first, then the bus provider.
     */
    public static Factory<PlayGamesLauncher> createFactory(ActivityModule module, Provider<EventBus> eventBusProvider) {
        return new PlayGamesLauncherFactory(module, eventBusProvider);
    }
}
