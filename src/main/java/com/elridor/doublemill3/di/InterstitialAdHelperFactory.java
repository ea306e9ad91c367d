/*
 * Adapts ActivityModule.provideInterstitialAdHelper to a Dagger Factory. The constructor stores
 * the module and a SettingsStore provider, and get() passes the store to the module method and
 * null-checks the result. create is a static route to the same constructor.
 */
package com.elridor.doublemill3.di;

import com.elridor.doublemill3.InterstitialAdHelper;
import com.elridor.doublemill3.SettingsStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds an InterstitialAdHelper through ActivityModule.provideInterstitialAdHelper. Each get()
 * gives a new helper.
 */
public final class InterstitialAdHelperFactory implements Factory<InterstitialAdHelper> {
  private final ActivityModule module;

  /**
   * Read once per get(), so a scoped provider gives every helper the same SettingsStore, and an
   * unscoped one gives each helper its own.
   */
  private final Provider<SettingsStore> configProvider;

  public InterstitialAdHelperFactory(ActivityModule module, Provider<SettingsStore> configProvider) {
    // Assertions run only with -ea. Without it, a null module or provider is stored and fails
    // later inside get().
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public InterstitialAdHelper get() {
    // SettingsStore is fetched from its provider on each call. A null helper throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideInterstitialAdHelper(configProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Plain pass-through to the constructor, with no caching of its own.
   */
  public static Factory<InterstitialAdHelper> create(
      ActivityModule module, Provider<SettingsStore> configProvider) {
    return new InterstitialAdHelperFactory(module, configProvider);
  }
}
