// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics, not served here): writes each call to the log.
package com.crashlytics.android;

import android.util.Log;

public final class Crashlytics {

    private Crashlytics() {
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }
}
