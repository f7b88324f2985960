// Stand-in for Firebase Auth: signs in locally with the stand-in Google account, no network.
package com.google.firebase.auth;

public class GoogleAuthProvider {

    /**
     * accessToken is dropped here; the library keeps it in the credential.
     */
    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
