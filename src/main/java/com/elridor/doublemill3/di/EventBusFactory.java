/*
 * Hands out the EventBus returned by ActivityModule.provideEventBus and calls the module on every
 * get(). Whether callers share one bus depends on what the module returns.
 */
package com.elridor.doublemill3.di;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusFactory implements Factory<EventBus> {
  private final ActivityModule module;

  public EventBusFactory(ActivityModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public EventBus get() {
    // A null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(ActivityModule module) {
    return new EventBusFactory(module);
  }
}
