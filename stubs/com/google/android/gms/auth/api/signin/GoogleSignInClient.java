/* Stand-in for play-services-auth's GoogleSignInClient; see GoogleSignIn. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /**
     * Completes at once, unlike the library's signOut, which clears the stored account.
     */
    public Task<Void> signOut() {
        return Tasks.forResult(null);
    }
}
