/*
 * Hands ApplicationModule's Gson to Dagger on demand and rejects a null result from provideGson
 * with a NullPointerException.
 */
package com.elridor.doublemill3.di;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() call goes to provideGson, which constructs a new instance; nothing is cached.
 */
public final class GsonFactory implements Factory<Gson> {
    private final ApplicationModule module;

    public GsonFactory(ApplicationModule module) {
        // Checked only when assertions are enabled at run time.
        assert module != null;
        this.module = module;
    }

    @Override
    public Gson get() {
        return createGson();
    }

    public Gson createGson() {
        return Preconditions.checkNotNull(
                module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as calling the constructor, returned under the Factory interface.
     */
    public static Factory<Gson> create(ApplicationModule module) {
        return new GsonFactory(module);
    }
}
