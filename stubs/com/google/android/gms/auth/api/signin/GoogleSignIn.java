/*
 * Stand-in for Google sign-in (play-services-auth), a sign-in service that is not rebuilt here and
 * not served by the registries. No Google account is reached: the sign-in intent opens no picker,
 * and the account comes back from the result intent's extras ("serverAuthCode", "idToken"), which
 * whoever answers the intent (a person's test, a host) fills. No extras means the user cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** The status Google sign-in reports when the user backs out of the picker. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String code = data == null ? null : data.getStringExtra("serverAuthCode");
        String token = data == null ? null : data.getStringExtra("idToken");
        if (code == null && token == null) {
            return Tasks.forException(new ApiException(new Status(SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(new GoogleSignInAccount(code, token));
    }
}
