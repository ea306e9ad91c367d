/*
 * Wraps one interstitial ad per helper: load requests it, shouldShowAd reports whether it has
 * finished loading, and showAd displays it.
 */
package com.elridor.doublemill3;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads a full-screen ad and shows it after a finished game, if one has loaded. The count of
 * finished games is kept in the settings.
 */
public class InterstitialAdHelper {
    private static final String AD_SEQUENCE_KEY = "ad_sequence";

    private final SettingsStore settings;
    private final InterstitialAd interstitialAd;

    public InterstitialAdHelper(Activity activity, SettingsStore settings) {
        this.settings = settings;
        interstitialAd = new InterstitialAd(activity);
    }

    public static AdRequest createAdRequest() {
        // A request with default settings and no extras.
        return new AdRequest.Builder().build();
    }

    public void load() {
        interstitialAd.loadAd(createAdRequest());
    }

    public void incrementAdSequence() {
        // A missing counter reads as 0, so the first call stores 1.
        settings.putInt(AD_SEQUENCE_KEY, settings.getInt(AD_SEQUENCE_KEY, 0) + 1);
    }

    public boolean shouldShowAd() {
        // Loading is the only condition checked.
        return interstitialAd.isLoaded();
    }

    public void showAd() {
        interstitialAd.show();
    }
}
