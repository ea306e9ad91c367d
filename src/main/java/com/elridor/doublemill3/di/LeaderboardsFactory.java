/*
 * Produces a LeaderboardsHelper by pulling a PlayGamesHelper and an AnalyticsTracker from their
 * providers and passing both to ActivityModule.provideLeaderboards. The providers are read only
 * inside get(), so building the factory resolves nothing, and each get() reads both providers
 * again.
 */
package com.elridor.doublemill3.di;

import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.playgames.LeaderboardsHelper;
import com.elridor.doublemill3.playgames.PlayGamesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a LeaderboardsHelper through ActivityModule.provideLeaderboards. Each get() creates a new
 * helper.
 */
public final class LeaderboardsFactory implements Factory<LeaderboardsHelper> {
  private final ActivityModule module;

  private final Provider<PlayGamesHelper> playGamesHelperProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  public LeaderboardsFactory(
      ActivityModule module,
      Provider<PlayGamesHelper> playGamesHelperProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    assert module != null;
    this.module = module;
    assert playGamesHelperProvider != null;
    this.playGamesHelperProvider = playGamesHelperProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public LeaderboardsHelper get() {
    // The Play Games helper is fetched before the tracker. A null helper from the module throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideLeaderboards(playGamesHelperProvider.get(), analyticsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Callers must use createFactory here, not create; it only wraps the constructor.
   */
  public static Factory<LeaderboardsHelper> createFactory(
      ActivityModule module,
      Provider<PlayGamesHelper> playGamesHelperProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new LeaderboardsFactory(module, playGamesHelperProvider, analyticsProvider);
  }
}
