/*
 * Dagger members injector for DoublemillActivity. create only stores the nine providers;
 * injectMembers then calls each provider once and writes the result straight into the matching
 * field. A provider is asked again on every injection, so whether two activities share an object
 * is decided by the provider, not here.
 */
package com.elridor.doublemill3;

import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.game2.GameSessionRepository;
import com.elridor.doublemill3.playgames.PlayGamesController;
import com.elridor.doublemill3.playgames.PlayGamesHelper;
import com.squareup.picasso.Picasso;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * Sets DoublemillActivity's nine package-private fields, each from its provider.
 */
public final class DoublemillActivityMembersInjector implements MembersInjector<DoublemillActivity> {
    /**
     * Held for the injector's lifetime and read only inside injectMembers.
     */
    private final Provider<MainNavigator> navigatorProvider;
    private final Provider<GameSessionRepository> gameRepositoryProvider;
    private final Provider<PlayGamesHelper> playGamesHelperProvider;
    private final Provider<PlayGamesController> playGamesControllerProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<AnalyticsTracker> analyticsProvider;
    private final Provider<SoundPlayer> soundPlayerProvider;
    private final Provider<SettingsStore> settingsProvider;
    private final Provider<Picasso> picassoProvider;

    /**
     * Private, so instances come only through create.
     */
    private DoublemillActivityMembersInjector(Provider<MainNavigator> navigatorProvider, Provider<GameSessionRepository> gameRepositoryProvider, Provider<PlayGamesHelper> playGamesHelperProvider, Provider<PlayGamesController> playGamesControllerProvider, Provider<EventBus> eventBusProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<SoundPlayer> soundPlayerProvider, Provider<SettingsStore> settingsProvider, Provider<Picasso> picassoProvider) {
        this.navigatorProvider = navigatorProvider;
        this.gameRepositoryProvider = gameRepositoryProvider;
        this.playGamesHelperProvider = playGamesHelperProvider;
        this.playGamesControllerProvider = playGamesControllerProvider;
        this.eventBusProvider = eventBusProvider;
        this.analyticsProvider = analyticsProvider;
        this.soundPlayerProvider = soundPlayerProvider;
        this.settingsProvider = settingsProvider;
        this.picassoProvider = picassoProvider;
    }

    /**
     * Static entry point that takes the providers in the same order as the fields.
     */
    public static MembersInjector<DoublemillActivity> create(Provider<MainNavigator> navigatorProvider, Provider<GameSessionRepository> gameRepositoryProvider, Provider<PlayGamesHelper> playGamesHelperProvider, Provider<PlayGamesController> playGamesControllerProvider, Provider<EventBus> eventBusProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<SoundPlayer> soundPlayerProvider, Provider<SettingsStore> settingsProvider, Provider<Picasso> picassoProvider) {
        return new DoublemillActivityMembersInjector(navigatorProvider, gameRepositoryProvider, playGamesHelperProvider, playGamesControllerProvider, eventBusProvider, analyticsProvider, soundPlayerProvider, settingsProvider, picassoProvider);
    }

    /**
     * Assignments run in field declaration order; if a provider throws, the fields after it stay
     * unset. The target fields must remain package-private for these direct writes to compile.
     */
    @Override
    public void injectMembers(DoublemillActivity instance) {
        instance.navigator = navigatorProvider.get();
        instance.gameRepository = gameRepositoryProvider.get();
        instance.playGamesHelper = playGamesHelperProvider.get();
        instance.playGamesController = playGamesControllerProvider.get();
        instance.eventBus = eventBusProvider.get();
        instance.analytics = analyticsProvider.get();
        instance.soundPlayer = soundPlayerProvider.get();
        instance.settings = settingsProvider.get();
        instance.picasso = picassoProvider.get();
    }
}
