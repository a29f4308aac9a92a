/*
 * Stand-in for Google sign-in's sign-in screen (play-services-auth): signs in the account that the
 * system property "google.account" names and returns it, or is cancelled when none is named.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    static final String EXTRA_ID = "googleSignInAccount";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String id = System.getProperty("google.account", "");
        if (id.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            GoogleSignIn.signedIn = new GoogleSignInAccount(id);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID, id));
        }
        finish();
    }
}
