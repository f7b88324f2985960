// Stand-in for Google Sign-In (play-services-auth): signs in a local account named by system properties, no network.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The sign-in page: answers at once with the account id from the system property signin.id.
 */
public class GoogleSignInActivity extends Activity {
    static final String EXTRA_ID = "signin.id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows no UI and makes no network call, unlike real sign-in; the activity finishes inside
        // onCreate.
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_ID, System.getProperty("signin.id", "10001")));
        finish();
    }
}
