// Stand-in for Firebase Auth: signs in locally with the stand-in Google account, no network.
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
