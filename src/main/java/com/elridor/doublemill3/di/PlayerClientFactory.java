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
public final class PlayerClientFactory implements Factory<PlayGamesLauncher> {
    private final Provider<EventBus> eventBusProvider;
    private final ActivityModule module;

    public PlayerClientFactory(ActivityModule module2, Provider<EventBus> eventBusProvider2) {
        assert module2 != null;
        this.module = module2;
        assert eventBusProvider2 != null;
        this.eventBusProvider = eventBusProvider2;
    }

    @Override
    public PlayGamesLauncher get() {
        return providePlayerClient();
    }

    /**
     * Every call reads the EventBus provider and calls provideGamesAuth anew.
     */
    public PlayGamesLauncher providePlayerClient() {
        return Preconditions.checkNotNull(this.module.provideGamesAuth(this.eventBusProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PlayGamesLauncher> createFactory(ActivityModule module2, Provider<EventBus> eventBusProvider2) {
        return new PlayerClientFactory(module2, eventBusProvider2);
    }
}
