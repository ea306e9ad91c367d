package com.elridor.doublemill3.di;

import android.content.Context;

/**
 * Supplies the Context held by ContextModule. DaggerAppComponent builds this first because five
 * app-level factories take it.
 */
public final class ContextFactory implements a.a.b<Context> {
    private final ContextModule module;

    public ContextFactory(ContextModule module2) {
        assert module2 != null;
        this.module = module2;
    }

    @Override
    public Context b() {
        return provideContext();
    }

    public Context provideContext() {
        return a.a.c.a(this.module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b<Context> createFactory(ContextModule module2) {
        return new ContextFactory(module2);
    }
}
