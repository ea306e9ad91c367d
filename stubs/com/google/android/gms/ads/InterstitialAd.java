// Stand-in for com.google.android.gms.ads.InterstitialAd (AdMob, not served here): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void loadAd(AdRequest request) {
        Log.i("Ads", "InterstitialAd.loadAd: " + request + ", no ad served");
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
        Log.i("Ads", "InterstitialAd.show: no ad loaded");
    }
}
