/*
 * Computes a request signature as a stateless function of method, parameters and secret. Sorting
 * by name makes the result independent of the map's iteration order, so callers may pass any Map.
 */
package com.zalnotix.live.network.security;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Authentication header: lower-case hex HMAC-SHA256, keyed by the secret, of the method followed
 * by "&amp;name=value" for each parameter in name order.
 */
public class RequestSigner {

    public static String sign(String method, Map<String, String> params, String secret) {
        StringBuilder text = new StringBuilder(method);
        // The TreeMap copy sorts by key: GET with b=2 and a=1 signs the text GET&a=1&b=2. Values
        // are appended raw, without URL encoding.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros, so the 32 MAC bytes always give 64 hex characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
