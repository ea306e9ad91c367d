/*
 * Builds the app-wide Dagger component in onCreate, with the application as its context, and
 * exposes it statically for DoublemillActivity to derive activity components from.
 */
package com.elridor.doublemill3;

import android.app.Application;

import com.elridor.doublemill3.di.AppComponent;
import com.elridor.doublemill3.di.ContextModule;
import com.elridor.doublemill3.di.DaggerAppComponent;

/**
 * Builds the app-level component once per process.
 */
public class DoublemillApplication extends Application {
    /**
     * Null before onCreate runs.
     */
    private static AppComponent component;

    public static AppComponent getComponent() {
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        component = DaggerAppComponent.builder().contextModule(new ContextModule(this)).build();
    }
}
