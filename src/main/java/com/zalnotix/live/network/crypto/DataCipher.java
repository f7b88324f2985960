/*
 * Produces an encrypted string from plain text and a key string, entirely in memory and without
 * state.
 */
package com.zalnotix.live.network.crypto;

import com.zalnotix.live.network.codec.Base64Codec;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts a "data" parameter: AES/ECB/PKCS5Padding with the MD5 of the key as the AES key,
 * Base64 text out.
 */
public class DataCipher {

    public static String encrypt(String plain, String key) {
        try {
            // MD5 always yields 16 bytes, so a key string of any length becomes a valid AES-128
            // key.
            byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            // PKCS5 padding rounds up to the next 16-byte block: 5 plain bytes give 16 bytes of
            // ciphertext, and 16 give 32.
            return new String(Base64Codec.encode(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            // Wraps the checked exception in an unchecked one, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
