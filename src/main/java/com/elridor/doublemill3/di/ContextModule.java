/*
 * Holds one Context, fixed at construction, which ContextFactory reads through the package-private
 * getter.
 */
package com.elridor.doublemill3.di;

import android.content.Context;

public class ContextModule {
    private final Context context;

    public ContextModule(Context context) {
        this.context = context;
    }

    Context getContext() {
        return this.context;
    }
}
