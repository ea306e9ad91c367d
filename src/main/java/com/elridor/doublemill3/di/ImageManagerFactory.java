package com.elridor.doublemill3.di;

import android.content.Context;

import com.google.android.gms.common.images.ImageManager;

/**
 * Delegates to AppModule2.provideImageManager and reads contextProvider again on every b() call;
 * no instance is kept here.
 */
public final class ImageManagerFactory implements a.a.b<ImageManager> {
    private final AppModule2 module;

    private final javax.a.a_2<Context> contextProvider;

    public ImageManagerFactory(AppModule2 module, javax.a.a_2<Context> contextProvider) {
        // Checked only when assertions are enabled; otherwise a null is stored and fails on first
        // use.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ImageManager b() {
        return createImageManager();
    }

    public ImageManager createImageManager() {
        return a.a.c.a(
                module.provideImageManager(contextProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b<ImageManager> create(
            AppModule2 module, javax.a.a_2<Context> contextProvider) {
        return new ImageManagerFactory(module, contextProvider);
    }
}
