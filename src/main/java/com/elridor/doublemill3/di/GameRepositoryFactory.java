/*
 * Assembles a GameSessionRepository from three dependencies: a Realm, an EventBus and an
 * AnalyticsTracker. Each comes from its own provider at get() time and is passed to
 * ActivityModule.provideGameRepository. Providers are read on every call, so each get() looks up
 * all three again, and their lifetimes follow the providers rather than this factory.
 */
package com.elridor.doublemill3.di;

import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.game2.GameSessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.realm.Realm;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Builds a GameSessionRepository through ActivityModule.provideGameRepository. Each get() creates a
 * new repository.
 */
public final class GameRepositoryFactory implements Factory<GameSessionRepository> {
  private final ActivityModule module;

  private final Provider<Realm> realmProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  public GameRepositoryFactory(
      ActivityModule module,
      Provider<Realm> realmProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    // Each assert guards only when assertions are enabled. Without them, a null argument is stored
    // and fails later with a NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public GameSessionRepository get() {
    // The providers are read left to right (realm, event bus, analytics) before the module call. A
    // null repository throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideGameRepository(
            realmProvider.get(), eventBusProvider.get(), analyticsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GameSessionRepository> create(
      ActivityModule module,
      Provider<Realm> realmProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new GameRepositoryFactory(module, realmProvider, eventBusProvider, analyticsProvider);
  }
}
