/*
 * Supplies an Android TransitionInflater built by ApplicationModule from a Context. Like
 * RealmFactory, it keeps only the module and the Context provider, reads the Context again on each
 * get() and hands it to provideTransitionInflater.
 */
package com.elridor.doublemill3.di;

import android.content.Context;
import android.transition.TransitionInflater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Calls ApplicationModule.provideTransitionInflater on every get(). No instance is cached here.
 */
public final class TransitionInflaterFactory implements Factory<TransitionInflater> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public TransitionInflaterFactory(ApplicationModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TransitionInflater get() {
    // A null result from the module becomes a NullPointerException with this message, so get()
    // never returns null.
    return Preconditions.checkNotNull(
        module.provideTransitionInflater(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransitionInflater> create(
      ApplicationModule module, Provider<Context> contextProvider) {
    return new TransitionInflaterFactory(module, contextProvider);
  }
}
