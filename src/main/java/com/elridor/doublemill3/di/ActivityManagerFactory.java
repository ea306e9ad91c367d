package com.elridor.doublemill3.di;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Delegates to AppModule2.provideActivityManager and reads contextProvider again on every b()
 * call; no instance is kept here.
 */
public final class ActivityManagerFactory implements a.a.b<ActivityManager> {
    private final AppModule2 module;

    private final javax.a.a_2<Context> contextProvider;

    public ActivityManagerFactory(AppModule2 module, javax.a.a_2<Context> contextProvider) {
        // Checked only when assertions are enabled; otherwise a null is stored and fails on first
        // use.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public ActivityManager b() {
        return createActivityManager();
    }

    public ActivityManager createActivityManager() {
        return a.a.c.a(
                module.provideActivityManager(contextProvider.b()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b<ActivityManager> create(
            AppModule2 module, javax.a.a_2<Context> contextProvider) {
        return new ActivityManagerFactory(module, contextProvider);
    }
}
