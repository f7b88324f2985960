// Stand-in for Firebase Auth: signs in locally with the stand-in Google account, no network.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String uid;
    private final String displayName;

    FirebaseUser(String uid, String displayName) {
        this.uid = uid;
        this.displayName = displayName;
    }

    public String getUid() {
        return uid;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * The local account has no picture.
     */
    public Uri getPhotoUrl() {
        return null;
    }
}
