/*
 * Reads the application's manifest meta-data bundle through the shared context. Its typed getters
 * fall back to a default when a key is missing or cannot be read, and convert values of another
 * type.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;

/** Reads the application's manifest meta-data; a value of another type is converted. */
public class MetaUtils {

    public static Object read(String key) {
        try {
            Context context = Q1ContextWrapper.getContext();
            // The bundle is fetched from PackageManager again on every call; nothing is cached.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return null;
        }
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        Object value = read(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        Object value = read(key);
        // A numeric meta-data value arrives as a Number, which is narrowed, so a float of 3.9
        // gives 3.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // Any other present value is trimmed and parsed, so " 42 " gives 42 and unparsable text
        // gives defValue.
        return value == null ? defValue : NumericUtils.parseInt(String.valueOf(value), defValue);
    }

    public static long getLong(String key, long defValue) {
        Object value = read(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return value == null ? defValue : NumericUtils.parseLong(String.valueOf(value), defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Object value = read(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // parseBoolean accepts only "true" in any letter case, so any other present value, even
        // "1", gives false rather than defValue.
        return value == null ? defValue : Boolean.parseBoolean(String.valueOf(value));
    }
}
