/*
 * Hashes the URL's UTF-8 bytes with MD5 and writes each of the 16 digest bytes as two lowercase
 * hex digits, so equal URLs always give the same 32-character key.
 */
package com.bravano.vvportal.z0;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CacheKeyUtils {

    /**
     * The MD5 of the URL in hex: a file-name-safe key that is the same for the same URL.
     */
    public static String generateKey(String url) {
        try {
            StringBuilder key = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros and prints a negative byte as its unsigned value, e.g.
                // -1 as ff, so every byte adds exactly two characters.
                key.append(String.format("%02x", b));
            }
            return key.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
