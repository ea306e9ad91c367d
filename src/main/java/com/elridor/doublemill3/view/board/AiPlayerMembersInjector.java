package com.elridor.doublemill3.view.board;

import com.elridor.doublemill3.analytics.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the two injected fields of an AiPlayer. The AnalyticsTracker provider is named
 * settingsProvider but fills aiNotifier.
 */
public final class AiPlayerMembersInjector implements MembersInjector<AiPlayer> {
  private final Provider<AnalyticsTracker> settingsProvider;

  private final Provider<EventBus> eventBusProvider;

  public AiPlayerMembersInjector(
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsTracker> settingsProvider) {
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public void injectMembers(AiPlayer instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether instances are shared depends on how they are
    // scoped.
    instance.eventBus = eventBusProvider.get();
    instance.aiNotifier = settingsProvider.get();
  }

  public static MembersInjector<AiPlayer> create(
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsTracker> settingsProvider) {
    return new AiPlayerMembersInjector(
        eventBusProvider, settingsProvider);
  }
}
