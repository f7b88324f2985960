// Stand-in for Google Sign-In (play-services-auth): signs in a local account named by system properties, no network.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

public class GoogleSignInClient {
    private final Activity activity;

    GoogleSignInClient(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the local GoogleSignInActivity, not Google's sign-in screen.
     */
    public Intent getSignInIntent() {
        return new Intent(activity, GoogleSignInActivity.class);
    }

    /**
     * Nothing is kept between sign-ins.
     */
    public void signOut() {
    }
}
