/*
 * Turns text into the lower-case hex MD5 digest of its UTF-8 bytes, and returns an empty string
 * instead of throwing.
 */
package com.q1.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DigestUtils {
    /** lower-case hex MD5 of the UTF-8 text, "" for null */
    public static String getMD5(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // A negative byte such as -1 formats as ff, so each of the 16 digest bytes adds
                // exactly two characters, 32 in all.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
