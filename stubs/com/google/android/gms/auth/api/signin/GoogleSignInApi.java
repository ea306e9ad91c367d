// Stand-in for Google sign-in's GoogleSignInApi (com.google.android.gms.auth.api.signin.GoogleSignInApi): sign-in always succeeds.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public PendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        // Always succeeds here; real silent sign-in fails without a prior sign-in.
        return new PendingResult<>(new GoogleSignInResult(new Status(0)));
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        return new PendingResult<>(new Status(0));
    }
}
