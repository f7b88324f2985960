// Stand-in for the Facebook Android SDK (login): signs in a local account named by system properties, no network.
package com.facebook;

public class AccessToken {
    private final String userId;

    /**
     * The SDK's constructor also needs the token and app id.
     */
    public AccessToken(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
