/*
 * Dagger factory behind the Achievements binding: it keeps the module and the providers for the
 * two dependencies, and get() resolves both before calling the module.
 */
package com.elridor.doublemill3.di;

import com.elridor.doublemill3.analytics.AnalyticsTracker;
import com.elridor.doublemill3.playgames.Achievements;
import com.elridor.doublemill3.playgames.PlayGamesHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds an Achievements instance through ActivityModule.provideAchievements. Each get() creates a
 * new one.
 */
public final class AchievementsFactory implements Factory<Achievements> {
  /**
   * The module instance whose provideAchievements method does the building.
   */
  private final ActivityModule module;

  /**
   * Asked again on every get().
   */
  private final Provider<PlayGamesHelper> playGamesHelperProvider;

  private final Provider<AnalyticsTracker> analyticsProvider;

  public AchievementsFactory(
      ActivityModule module,
      Provider<PlayGamesHelper> playGamesHelperProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    // Assertions run only with -ea. Without it, a null module or provider is stored and fails
    // later inside get().
    assert module != null;
    this.module = module;
    assert playGamesHelperProvider != null;
    this.playGamesHelperProvider = playGamesHelperProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public Achievements get() {
    // The PlayGamesHelper is fetched before the analytics tracker on each call. A null result
    // throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideAchievements(playGamesHelperProvider.get(), analyticsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to calling the constructor; the same assertions apply.
   */
  public static Factory<Achievements> create(
      ActivityModule module,
      Provider<PlayGamesHelper> playGamesHelperProvider,
      Provider<AnalyticsTracker> analyticsProvider) {
    return new AchievementsFactory(module, playGamesHelperProvider, analyticsProvider);
  }
}
