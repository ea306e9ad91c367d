/*
 * Turns an Activity from its provider into an AnalyticsTracker through the module. The Activity is
 * resolved on each get() rather than at construction, so the provider is read only when a tracker
 * is requested.
 */
package com.elridor.doublemill3.di;

import android.app.Activity;

import com.elridor.doublemill3.analytics.AnalyticsTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the composite analytics tracker through ActivityModule.provideAnalytics. Each get() gives
 * a new tracker.
 */
public final class AnalyticsFactory implements Factory<AnalyticsTracker> {
  private final ActivityModule module;

  private final Provider<Activity> activityProvider;

  public AnalyticsFactory(ActivityModule module, Provider<Activity> activityProvider) {
    assert module != null;
    this.module = module;
    assert activityProvider != null;
    this.activityProvider = activityProvider;
  }

  @Override
  public AnalyticsTracker get() {
    // If the module returns a null tracker, checkNotNull throws NullPointerException with the
    // message below, so callers never receive null.
    return Preconditions.checkNotNull(
        module.provideAnalytics(activityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsTracker> create(
      ActivityModule module, Provider<Activity> activityProvider) {
    return new AnalyticsFactory(module, activityProvider);
  }
}
