/*
 * Hashes the pay password with a per-request seed: getSeed makes the seed, and handlePwd digests
 * the seed followed by the password.
 */
package com.baidu.android.pay.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/** The pay password leaves the device only as SHA-256 of a fresh seed and the password. */
public final class PasswordUtil {
    private PasswordUtil() {
    }

    public static String getSeed() {
        // A random UUID's 32 hex digits, without its four hyphens.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String handlePwd(String pwd, String seed) {
        try {
            StringBuilder hex = new StringBuilder();
            // The seed comes first; the same seed and password always give the same 64-character
            // hex digest.
            for (byte b : MessageDigest.getInstance("SHA-256").digest((seed + pwd).getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps leading zeros, so byte 0x0a becomes "0a" and every byte takes exactly
                // two characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this only turns a checked exception
            // into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
