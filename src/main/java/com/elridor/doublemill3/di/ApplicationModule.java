/*
 * Supplies app-wide objects from a Context: a Realm opened with the default configuration, a
 * transition inflater, a SettingsStore over the default shared preferences, a Gson, an
 * ImageManager and the ActivityManager system service. Only provideRealm has a required order of
 * steps. The other methods do not depend on one another.
 */
package com.elridor.doublemill3.di;

import android.app.ActivityManager;
import android.content.Context;
import android.preference.PreferenceManager;
import android.transition.TransitionInflater;

import com.google.gson.Gson;

import com.google.android.gms.common.images.ImageManager;
import com.elridor.doublemill3.SettingsStore;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Each method builds a new object per call; nothing here is cached or shared between calls.
 */
public class ApplicationModule {

    Realm provideRealm(Context context) {
        // Realm.init has to run before the configuration is built and an instance is opened.
        Realm.init(context);
        return Realm.getInstance(new RealmConfiguration.Builder().build());
    }

    TransitionInflater provideTransitionInflater(Context context) {
        return TransitionInflater.from(context);
    }

    /**
     * SettingsStore wraps the default SharedPreferences for this context, so it reads and writes
     * the same store as any other code that uses the PreferenceManager defaults.
     */
    SettingsStore providePreferences(Context context) {
        return new SettingsStore(PreferenceManager.getDefaultSharedPreferences(context));
    }

    Gson provideGson() {
        return new Gson();
    }

    ImageManager provideImageManager(Context context) {
        return ImageManager.create(context);
    }

    ActivityManager provideActivityManager(Context context) {
        // getSystemService returns Object, hence the cast.
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }


}
