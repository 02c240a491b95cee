/*
 * Splits the token on dots, base64url-decodes the second part, parses it as JSON and keeps each
 * top-level key as a Claim in a JwtEntity, which getJwtEntityValue queries by name. A null token,
 * one without a dot, or a payload that fails to decode or parse gives an empty claim map rather
 * than an error.
 */
package com.q1.sdk.common.entity;

import android.util.Base64;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the claims of a JWT's payload (its second, base64url part). The signature is not checked.
 */
public class JwtDecoder {

    private final String token;
    private final JwtEntity entity;

    public JwtDecoder(String token) {
        this.token = token;
        this.entity = new JwtEntity(decode(token));
    }

    private static Map<String, Claim> decode(String token) {
        Map<String, Claim> claims = new HashMap<>();
        if (token == null) {
            return claims;
        }
        String[] parts = token.split("\\.");
        if (parts.length < 2) {
            return claims;
        }
        try {
            // The flags match JWT encoding: URL-safe alphabet, no padding and no line breaks.
            byte[] bytes = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = json.get(key);
                // JSON null becomes a Claim holding Java null.
                claims.put(key, new Claim(value == JSONObject.NULL ? null : value));
            }
        } catch (Exception ignored) {
        }
        return claims;
    }

    public String getToken() {
        return token;
    }

    public Claim getJwtEntityValue(String name) {
        return entity.getForName(name);
    }
}
