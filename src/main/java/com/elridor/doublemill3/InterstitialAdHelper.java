package com.elridor.doublemill3;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads a full-screen ad and shows it after every third finished game, if one has loaded. The
 * count of finished games is kept in the settings, so it carries over to the next start.
 */
public class InterstitialAdHelper {
    private static final String AD_SEQUENCE_KEY = "ad_sequence";
    private static final int GAMES_PER_AD = 3;

    private final SettingsStore settings;
    private final InterstitialAd interstitialAd;

    public InterstitialAdHelper(Activity activity, SettingsStore settings) {
        this.settings = settings;
        interstitialAd = new InterstitialAd(activity);
    }

    public static AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    /**
     * An ad already loaded is kept until it is shown.
     */
    public void load() {
        if (!interstitialAd.isLoaded()) {
            interstitialAd.loadAd(createAdRequest());
        }
    }

    public void incrementAdSequence() {
        settings.putInt(AD_SEQUENCE_KEY, settings.getInt(AD_SEQUENCE_KEY, 0) + 1);
    }

    public boolean shouldShowAd() {
        return interstitialAd.isLoaded() && settings.getInt(AD_SEQUENCE_KEY, 0) % GAMES_PER_AD == 0;
    }

    public void showAd() {
        interstitialAd.show();
    }
}
