package com.elridor.doublemill3.di;

import com.elridor.doublemill3.playgames.PlayGamesLauncher;

import org.greenrobot.eventbus.EventBus;

/**
 * Supplies the PlayGamesLauncher from the EventBus alone. This lets it be built before the
 * PlayGamesHelper and the controller, which both take it.
 */
public final class PlayerClientFactory implements a.a.b<PlayGamesLauncher> {
    private final javax.a.a_2<EventBus> eventBusProvider;
    private final AppModule module;

    public PlayerClientFactory(AppModule module2, javax.a.a_2<EventBus> eventBusProvider2) {
        assert module2 != null;
        this.module = module2;
        assert eventBusProvider2 != null;
        this.eventBusProvider = eventBusProvider2;
    }

    @Override
    public PlayGamesLauncher b() {
        return providePlayerClient();
    }

    /**
     * Every call reads the EventBus provider and calls provideGamesAuth anew.
     */
    public PlayGamesLauncher providePlayerClient() {
        return a.a.c.a(this.module.provideGamesAuth(this.eventBusProvider.b()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b<PlayGamesLauncher> createFactory(AppModule module2, javax.a.a_2<EventBus> eventBusProvider2) {
        return new PlayerClientFactory(module2, eventBusProvider2);
    }
}
