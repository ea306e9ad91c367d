/*
 * Wires a PlayerIconLoader and a Google Play services ImageManager into a Picasso through
 * ActivityModule.providePicasso. Both come from providers read at each get(), loader first, then
 * image manager, so nothing is resolved when the factory is built.
 */
package com.elridor.doublemill3.di;

import com.google.android.gms.common.images.ImageManager;
import com.elridor.doublemill3.playgames.PlayerIconLoader;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds a Picasso through ActivityModule.providePicasso. Each get() creates a separate instance
 * carrying the avatar handler.
 */
public final class PicassoFactory implements Factory<Picasso> {
  private final ActivityModule module;

  private final Provider<PlayerIconLoader> playerIconLoaderProvider;

  private final Provider<ImageManager> imageManagerProvider;

  public PicassoFactory(
      ActivityModule module,
      Provider<PlayerIconLoader> playerIconLoaderProvider,
      Provider<ImageManager> imageManagerProvider) {
    assert module != null;
    this.module = module;
    assert playerIconLoaderProvider != null;
    this.playerIconLoaderProvider = playerIconLoaderProvider;
    assert imageManagerProvider != null;
    this.imageManagerProvider = imageManagerProvider;
  }

  @Override
  public Picasso get() {
    // If providePicasso returns null, checkNotNull throws NullPointerException with the message
    // below instead of handing null to the caller.
    return Preconditions.checkNotNull(
        module.providePicasso(playerIconLoaderProvider.get(), imageManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Gives the same result as calling the constructor directly; it is named createFactory, like the
   * method in LeaderboardsFactory.
   */
  public static Factory<Picasso> createFactory(
      ActivityModule module,
      Provider<PlayerIconLoader> playerIconLoaderProvider,
      Provider<ImageManager> imageManagerProvider) {
    return new PicassoFactory(module, playerIconLoaderProvider, imageManagerProvider);
  }
}
