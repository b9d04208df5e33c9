/*
 * Hashes strings in two ways: Md5Encrypt gives a plain MD5 hex digest, while hashPassword and
 * checkPassword work as a pair for stored passwords. The public hashPassword draws a random salt
 * and passes its Base64 text to the private overload, which runs PBKDF2 with HMAC-SHA1 and returns
 * "salt:hash". checkPassword splits a stored value at its first colon, hashes the typed password
 * again with that salt text, and compares the two full strings.
 */
package com.ixderio.common.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class MD5Util {

    /**
     * MD5 of the UTF-8 bytes as 32 lowercase hex digits, e.g. "123456" gives
     * "e10adc3949ba59abbe56e057f20f883e".
     */
    public static String Md5Encrypt(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // The masked value lies in 0..255, so each byte gives exactly two hex digits, e.g.
                // 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wraps a checked exception that callers
            // then need not catch.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A password to keep on the device: "salt:hash", the PBKDF2 hash with a random salt, which
     * checkPassword compares a typed password with.
     */
    public static String hashPassword(String password) {
        // The 16 random bytes become the salt text stored before the colon, Base64 with no line
        // breaks.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return hashPassword(password, Base64.encodeToString(salt, Base64.NO_WRAP));
    }

    public static boolean checkPassword(String password, String stored) {
        // Base64 has no colon, so the first colon ends the salt; colon > 0 turns down a value with
        // no colon (-1) or an empty salt (0) before any hashing.
        int colon = stored.indexOf(':');
        return colon > 0 && MessageDigest.isEqual(stored.getBytes(StandardCharsets.UTF_8),
                hashPassword(password, stored.substring(0, colon)).getBytes(StandardCharsets.UTF_8));
    }

    private static String hashPassword(String password, String salt) {
        try {
            // PBKDF2 takes the UTF-8 bytes of the Base64 salt text, not the raw random bytes, so
            // checkPassword can rebuild the same hash from the stored text alone. Changing the
            // 10000 iterations or the 256-bit key length means no stored value will ever match
            // again.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(
                    new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10000, 256)).getEncoded();
            return salt + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
