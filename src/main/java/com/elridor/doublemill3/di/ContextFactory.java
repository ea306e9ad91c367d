/*
 * Adapts a ContextModule to a Dagger Factory: get delegates to provideContext, which reads the
 * module's stored context and rejects null.
 */
package com.elridor.doublemill3.di;

import android.content.Context;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final ContextModule module;

    public ContextFactory(ContextModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Context get() {
        return provideContext();
    }

    public Context provideContext() {
        // Preconditions.checkNotNull throws a NullPointerException with this message when the
        // module holds null, so no dependent factory receives a null context.
        return Preconditions.checkNotNull(this.module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Context> createFactory(ContextModule module) {
        return new ContextFactory(module);
    }
}
