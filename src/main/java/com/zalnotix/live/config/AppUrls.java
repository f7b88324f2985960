/*
 * Builds two page URLs once, at class load, by appending a file name to BASE_URL.
 */
package com.zalnotix.live.config;

/**
 * Server address: the system property "app.server", read when this class loads.
 */
public class AppUrls {
    public static String BASE_URL = System.getProperty("app.server", "http://127.0.0.1:8080/");
    /**
     * Fixed at load, so later writes to BASE_URL leave this unchanged.
     */
    public static final String TERMS_URL = BASE_URL + "terms.html";
    public static final String PRIVACY_URL = BASE_URL + "privacy.html";
}
