// Stand-in for Google Sign-In (play-services-auth): signs in a local account named by system properties, no network.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /**
     * DEFAULT_SIGN_IN.
     */
    public static final GoogleSignInOptions f = new GoogleSignInOptions();

    public static class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        /**
         * requestIdToken.
         */
        public Builder a(String serverClientId) {
            return this;
        }

        /**
         * requestEmail.
         */
        public Builder b() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
