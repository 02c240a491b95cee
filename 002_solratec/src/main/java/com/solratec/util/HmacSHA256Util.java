/*
 * Builds a request signature from a set of fields. The JSON overload copies the object's entries
 * into a map and passes it to the map overload. That overload joins the non-empty pairs in key
 * order and computes HMAC-SHA256 over the text with the secret, so both overloads return the same
 * hex for the same fields.
 */
package com.solratec.util;

import com.solratec.zslog.ZSActionType;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signatures: HMAC-SHA256 with the given secret over "k1=v1&k2=v2..." of the fields in
 * key order, leaving out null and empty values, as lower-case hex.
 */
public class HmacSHA256Util {
    public static String SignDesposit(Map<String, ?> fields, String secret, ZSActionType actionType)
            throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        StringBuilder sb = new StringBuilder();
        // Copying into a TreeMap orders keys by String natural order, which is case-sensitive, so
        // "B" sorts before "a"; {b=2, a=1, c=""} yields "a=1&b=2".
        for (Map.Entry<String, ?> e : new TreeMap<String, Object>(fields).entrySet()) {
            if (e.getValue() == null || e.getValue() == JSONObject.NULL || "".equals(e.getValue().toString())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA256"));
        byte[] raw = mac.doFinal(sb.toString().getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : raw) {
            // Masking keeps each byte unsigned, so -1 prints as "ff"; the 32-byte MAC gives 64 hex
            // characters.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public static String SignDesposit(JSONObject fields, String secret, ZSActionType actionType)
            throws UnsupportedEncodingException, NoSuchAlgorithmException, InvalidKeyException {
        Map<String, Object> map = new TreeMap<>();
        Iterator<String> keys = fields.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt returns JSONObject.NULL for an explicit JSON null, which the map overload then
            // skips.
            map.put(key, fields.opt(key));
        }
        return SignDesposit(map, secret, actionType);
    }
}
