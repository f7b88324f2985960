// Stand-in for the Facebook Android SDK (login): signs in a local account named by system properties, no network.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.Collection;

/**
 * Login finishes on the main thread for the account given by the system properties
 * signin.id and signin.name: the callback gets the result, then the current profile is set.
 */
public class LoginManager {
    private static final LoginManager instance = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return instance;
    }

    /**
     * The callback manager is ignored; the SDK routes results through it.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Only clears the profile; the SDK also clears the current access token.
     */
    public void logOut() {
        Profile.setCurrentProfile(null);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        String id = System.getProperty("signin.id", "10001");
        String name = System.getProperty("signin.name", "Local User");
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) {
                callback.onSuccess(new LoginResult(new AccessToken(id)));
            }
            Profile.setCurrentProfile(new Profile(id, name));
        });
    }
}
