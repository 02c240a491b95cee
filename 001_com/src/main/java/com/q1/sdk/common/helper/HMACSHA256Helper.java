/*
 * Hashes strings for request signing: each method encodes its input as UTF-8, runs the JCA
 * algorithm and returns the bytes as lower-case hex through toHex. Any failure of the algorithm or
 * the key gives an empty string rather than an exception.
 */
package com.q1.sdk.common.helper;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing: HMAC-SHA256, MD5 and SHA-256 digests as lower-case hex.
 */
public class HMACSHA256Helper {

    public static String sha256_HMAC(String message, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // String.valueOf turns a null secret or message into the text "null" instead of
            // failing.
            mac.init(new SecretKeySpec(String.valueOf(secret).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return toHex(mac.doFinal(String.valueOf(message).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String getMD5(String message) {
        return digest("MD5", message);
    }

    public static String getSHA256StrJava(String message) {
        return digest("SHA-256", message);
    }

    private static String digest(String algorithm, String message) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            return toHex(md.digest(String.valueOf(message).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking to 0..255 gives two hex digits per byte, e.g. byte -1 gives "ff", so an MD5
            // digest becomes 32 characters and a SHA-256 digest 64.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
