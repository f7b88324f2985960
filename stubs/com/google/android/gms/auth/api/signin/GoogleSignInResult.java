// Stand-in for Google Sign-In (play-services-auth): signs in a local account named by system properties, no network.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInResult {
    private final boolean success;

    GoogleSignInResult(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
