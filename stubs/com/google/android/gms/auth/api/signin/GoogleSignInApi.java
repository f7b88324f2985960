// Stand-in for Google Sign-In (play-services-auth): signs in a local account named by system properties, no network.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInApi {

    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        // The result carries only success and no account, unlike the library's.
        return new GoogleSignInResult(data != null && data.hasExtra(GoogleSignInActivity.EXTRA_ID));
    }
}
