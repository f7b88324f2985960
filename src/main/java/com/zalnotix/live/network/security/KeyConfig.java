/*
 * Holds one fixed key string in a final field, read only through getKey.
 */
package com.zalnotix.live.network.security;

/**
 * Key for DataCipher (a placeholder, like the signing secret).
 */
public class KeyConfig {
    private final String key = "YOUR_DATA_KEY";

    public String getKey() {
        return key;
    }
}
