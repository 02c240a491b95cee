/*
 * Computes an HMAC with the JCE Mac API and renders the digest as hex text.
 */
package com.q1.sdk.apm.utils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA256Helper {
    /** Lower-case hex HMAC-SHA256 of message under secret; "" when it cannot be computed. */
    public static String sha256_HMAC(String message, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // Key and message are both encoded as UTF-8. A null secret or message throws here and
            // ends in the empty-string return.
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
            byte[] bytes = mac.doFinal(message.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff keeps negative bytes from printing as ffffffxx. Each byte
                // gives two digits, so the 32-byte digest becomes 64 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
