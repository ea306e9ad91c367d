/*
 * Obtains a Realm from ApplicationModule using a Context fetched from its provider at each get().
 * The Context is never stored, so whatever the provider returns next feeds straight into the next
 * Realm.
 */
package com.elridor.doublemill3.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.realm.Realm;
import javax.inject.Provider;

/**
 * Calls ApplicationModule.provideRealm on every get(). No instance is cached here.
 */
public final class RealmFactory implements Factory<Realm> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public RealmFactory(ApplicationModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public Realm get() {
    // A null Realm from the module throws NullPointerException with this message rather than
    // reaching the caller.
    return Preconditions.checkNotNull(
        module.provideRealm(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Realm> create(ApplicationModule module, Provider<Context> contextProvider) {
    return new RealmFactory(module, contextProvider);
  }
}
