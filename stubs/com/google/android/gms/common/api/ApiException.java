// Stand-in for Google Sign-In (play-services-auth): signs in a local account named by system properties, no network.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    /**
     * Takes a message here, not a Status as the library does.
     */
    public ApiException(String message) {
        super(message);
    }
}
