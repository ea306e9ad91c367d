/*
 * Dagger members injector for AiPlayer. `injectMembers` rejects a null target before touching
 * either provider. It then copies one value from each provider into the player's package-visible
 * `eventBus` and `analyticsTracker` fields.
 */
package com.elridor.doublemill3.view.board;

import com.elridor.doublemill3.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the two injected fields of an AiPlayer.
 */
public final class AiPlayerMembersInjector implements MembersInjector<AiPlayer> {
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<EventBus> eventBusProvider;

  public AiPlayerMembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    // These asserts check only when assertions are enabled. Without them, a null provider is
    // stored and fails later at `get()` inside `injectMembers`.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
  }

  @Override
  public void injectMembers(AiPlayer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are queried on every call, so injecting the same player again overwrites its
    // fields with whatever the providers return at that moment.
    instance.eventBus = eventBusProvider.get();
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }

  public static MembersInjector<AiPlayer> create(
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider) {
    return new AiPlayerMembersInjector(
        eventBusProvider, analyticsTrackerProvider);
  }
}
