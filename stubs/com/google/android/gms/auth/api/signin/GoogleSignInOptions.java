/* Stand-in for play-services-auth's GoogleSignInOptions; see GoogleSignIn. Options are kept only. */
package com.google.android.gms.auth.api.signin;

/**
 * The builder keeps nothing requested; the library's keeps the client ID and email scope.
 */
public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static final class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestServerAuthCode(String serverClientId) {
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
