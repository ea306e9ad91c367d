/*
 * Supplies the Play services ImageManager to Dagger: each request passes the provider's current
 * Context to ApplicationModule.provideImageManager and rejects a null result.
 */
package com.elridor.doublemill3.di;

import android.content.Context;

import com.google.android.gms.common.images.ImageManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Delegates to ApplicationModule.provideImageManager and reads contextProvider again on every get()
 * call; no instance is kept here.
 */
public final class ImageManagerFactory implements Factory<ImageManager> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public ImageManagerFactory(ApplicationModule module, Provider<Context> contextProvider) {
        // These null checks take effect only when assertions are enabled at run time.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ImageManager get() {
        return createImageManager();
    }

    public ImageManager createImageManager() {
        // The Context is fetched on every call, before the module runs, so the ImageManager is
        // built from whatever the provider returns right then.
        return Preconditions.checkNotNull(
                module.provideImageManager(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Named createFactory, unlike the create methods of the other factories here, so callers must
     * use this name.
     */
    public static Factory<ImageManager> createFactory(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ImageManagerFactory(module, contextProvider);
    }
}
