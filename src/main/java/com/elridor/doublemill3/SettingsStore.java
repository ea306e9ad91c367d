/*
 * Wraps one SharedPreferences instance. Reads return the given default for a missing key. Each
 * write opens its own editor and applies it, which updates memory at once and writes to disk in
 * the background.
 */
package com.elridor.doublemill3;

import android.content.SharedPreferences;

import com.elridor.doublemill3.game2.GameMode;

/**
 * Accesses the app's SharedPreferences.
 */
public class SettingsStore {

    /**
     * Computed once when the class loads, from GameMode.AI's key.
     */
    public static final String aiModeKey = GameMode.AI.getKey();

    private final SharedPreferences preferences;

    public SettingsStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /**
     * If the key holds a value of another type, the call throws ClassCastException.
     */
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * SharedPreferences keeps only a weak reference to the listener, so the caller must hold it
     * for as long as it should fire.
     */
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    public void unregisterListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
