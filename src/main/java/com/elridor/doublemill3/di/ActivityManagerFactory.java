/*
 * Supplies an ActivityManager to Dagger by calling ApplicationModule.provideActivityManager with a
 * Context taken from the provider at that moment, and turns a null result into an error instead of
 * passing it on.
 */
package com.elridor.doublemill3.di;

import android.app.ActivityManager;
import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Delegates to ApplicationModule.provideActivityManager and reads contextProvider again on every
 * get() call; no instance is kept here.
 */
public final class ActivityManagerFactory implements Factory<ActivityManager> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    public ActivityManagerFactory(ApplicationModule module, Provider<Context> contextProvider) {
        // These null checks take effect only when assertions are enabled at run time; otherwise
        // the arguments are stored as given.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ActivityManager get() {
        return createActivityManager();
    }

    public ActivityManager createActivityManager() {
        // A null from the module makes checkNotNull throw a NullPointerException here, so callers
        // never receive null.
        return Preconditions.checkNotNull(
                module.provideActivityManager(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor, returned under the Factory interface.
     */
    public static Factory<ActivityManager> create(
            ApplicationModule module, Provider<Context> contextProvider) {
        return new ActivityManagerFactory(module, contextProvider);
    }
}
