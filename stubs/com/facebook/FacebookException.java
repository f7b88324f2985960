// Stand-in for the Facebook Android SDK (login): signs in a local account named by system properties, no network.
package com.facebook;

public class FacebookException extends RuntimeException {
}
