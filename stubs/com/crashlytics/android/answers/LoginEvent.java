// Stand-in for com.crashlytics.android.answers.LoginEvent (Fabric Answers, not served here).
package com.crashlytics.android.answers;

public class LoginEvent extends AnswersEvent<LoginEvent> {

    public LoginEvent putSuccess(boolean success) {
        return put("success", success);
    }
}
