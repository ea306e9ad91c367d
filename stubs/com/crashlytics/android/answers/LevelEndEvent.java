// Stand-in for com.crashlytics.android.answers.LevelEndEvent (Fabric Answers, not served here).
package com.crashlytics.android.answers;

public class LevelEndEvent extends AnswersEvent<LevelEndEvent> {

    public LevelEndEvent putLevelName(String levelName) {
        return put("levelName", levelName);
    }

    public LevelEndEvent putSuccess(boolean success) {
        return put("success", success);
    }
}
