// Stand-in for com.crashlytics.android.answers.Answers (Fabric Answers, not served here): writes each call to the log.
package com.crashlytics.android.answers;

import android.util.Log;

public final class Answers {
    private static final String TAG = "Answers";
    private static final Answers INSTANCE = new Answers();

    private Answers() {
    }

    public static Answers getInstance() {
        return INSTANCE;
    }

    /**
     * These methods only log the event; real Answers queues it for upload.
     */
    public void logLevelStart(LevelStartEvent event) {
        Log.i(TAG, "logLevelStart " + event);
    }

    public void logLevelEnd(LevelEndEvent event) {
        Log.i(TAG, "logLevelEnd " + event);
    }

    public void logCustom(CustomEvent event) {
        Log.i(TAG, "logCustom " + event);
    }

    public void logLogin(LoginEvent event) {
        Log.i(TAG, "logLogin " + event);
    }
}
