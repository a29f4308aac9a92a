/* Stand-in for Google sign-in's GoogleSignInClient (play-services-auth); see GoogleSignIn. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    /** The account already signed in to the app, else SIGN_IN_REQUIRED (4). */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.signedIn;
        return account != null ? Tasks.forResult(account) : Tasks.forException(new ApiException(4));
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInHubActivity.class);
    }

    public Task<Void> signOut() {
        GoogleSignIn.signedIn = null;
        return Tasks.forResult(null);
    }

    /**
     * Only signs out here, just as signOut does; Play services also revokes the access the user
     * granted the app.
     */
    public Task<Void> revokeAccess() {
        return signOut();
    }
}
