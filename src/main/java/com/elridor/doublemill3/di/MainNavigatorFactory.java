/*
 * Adapts ActivityModule.provideMainNavigator to a Dagger Factory. The constructor stores the
 * module and three providers. get() pulls an EventBus, a TransitionInflater and an ActivityManager
 * from them, passes them to the module and returns the null-checked navigator. The only state is
 * these final fields, so one factory can serve any number of get() calls.
 */
package com.elridor.doublemill3.di;

import android.app.ActivityManager;
import android.transition.TransitionInflater;

import com.elridor.doublemill3.MainNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.greenrobot.eventbus.EventBus;

/**
 * Builds a MainNavigator through ActivityModule.provideMainNavigator. Each get() creates a new
 * navigator.
 */
public final class MainNavigatorFactory implements Factory<MainNavigator> {
  private final ActivityModule module;

  /**
   * Whether each navigator shares one bus is decided by this provider's scope, not by this class.
   */
  private final Provider<EventBus> eventBusProvider;

  private final Provider<TransitionInflater> transitionInflaterProvider;

  private final Provider<ActivityManager> activityManagerProvider;

  public MainNavigatorFactory(
      ActivityModule module,
      Provider<EventBus> eventBusProvider,
      Provider<TransitionInflater> transitionInflaterProvider,
      Provider<ActivityManager> activityManagerProvider) {
    // Assertions run only with -ea. Without it, any null module or provider is stored and fails
    // later inside get().
    assert module != null;
    this.module = module;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert transitionInflaterProvider != null;
    this.transitionInflaterProvider = transitionInflaterProvider;
    assert activityManagerProvider != null;
    this.activityManagerProvider = activityManagerProvider;
  }

  @Override
  public MainNavigator get() {
    // The three providers are queried left to right: event bus, transition inflater, activity
    // manager. Each query happens once per call. A null navigator throws NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        module.provideMainNavigator(
            eventBusProvider.get(),
            transitionInflaterProvider.get(),
            activityManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor with the same argument order. The three provider types
   * differ, so swapping two of them does not compile.
   */
  public static Factory<MainNavigator> create(
      ActivityModule module,
      Provider<EventBus> eventBusProvider,
      Provider<TransitionInflater> transitionInflaterProvider,
      Provider<ActivityManager> activityManagerProvider) {
    return new MainNavigatorFactory(
        module, eventBusProvider, transitionInflaterProvider, activityManagerProvider);
  }
}
