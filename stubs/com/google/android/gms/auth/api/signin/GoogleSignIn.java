/*
 * Stand-in for Google sign-in (play-services-auth, served only as an AAR). The sign-in screen
 * (SignInHubActivity) signs in the one Google account that the run names in the system property
 * "google.account" (its value is the account's id) and is cancelled when none is named. The
 * account stays signed in to the app until signOut / revokeAccess.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static GoogleSignInAccount signedIn;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedIn;
    }

    /** The account in the sign-in screen's result; none fails as cancelled (12501). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(SignInHubActivity.EXTRA_ID);
        return id == null ? Tasks.forException(new ApiException(12501)) : Tasks.forResult(new GoogleSignInAccount(id));
    }
}
