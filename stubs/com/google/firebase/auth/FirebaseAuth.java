// Stand-in for Firebase Auth: signs in locally with the stand-in Google account, no network.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

/**
 * The user's uid is the Google token (the stand-in account id); the name comes from the system
 * property signin.name.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<FirebaseUser> signInWithCredential(AuthCredential credential) {
        // The credential is not checked, so any token signs in, unlike the library's server check.
        currentUser = new FirebaseUser(credential.idToken, System.getProperty("signin.name", "Local User"));
        return new Task<>(currentUser, null);
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
