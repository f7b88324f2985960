// Stand-in for Firebase Auth: signs in locally with the stand-in Google account, no network.
package com.google.firebase.auth;

/**
 * GoogleAuthProvider.
 */
public class l {

    /**
     * getCredential.
     */
    public static AuthCredential a(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
