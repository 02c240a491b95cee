/*
 * Converts objects to and from JSON through one shared Gson instance, and turns parse failures
 * into a printed stack trace and null.
 */
package com.q1.common.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtils {
    /**
     * Gson instances are thread-safe, so every caller on any thread reuses this one.
     */
    private static final Gson sGson = new Gson();

    public static String toJson(Object object) {
        return sGson.toJson(object);
    }

    /** null for empty or unparsable text */
    public static <T> T toBean(String json, Class<T> clazz) {
        try {
            return sGson.fromJson(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T toBean(String json, Type type) {
        try {
            return (T) sGson.fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
