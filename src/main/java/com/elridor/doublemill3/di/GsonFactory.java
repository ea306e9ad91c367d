package com.elridor.doublemill3.di;

/**
 * Each b() call goes to provideGson, which constructs a new instance; nothing is cached.
 */
public final class GsonFactory implements a.a.b<com.google.a.e> {
    private final AppModule2 module;

    public GsonFactory(AppModule2 module) {
        // Checked only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public com.google.a.e b() {
        return createGson();
    }

    public com.google.a.e createGson() {
        return a.a.c.a(
                module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static a.a.b<com.google.a.e> create(AppModule2 module) {
        return new GsonFactory(module);
    }
}
