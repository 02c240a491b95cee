/*
 * Wraps one private SharedPreferences file with typed get and put methods, looking the file up
 * through the shared context on every call. Writes use apply, so memory is updated at once, the
 * disk write happens in the background, and no failure is reported.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.Q1ContextWrapper;

/** The common SharedPreferences store, "q1_common_sp". Defaults: "", 0, 0L, false. */
public class SpUtils {
    private static final String SP_NAME = "q1_common_sp";

    /**
     * Looked up on each call; Android keeps one instance per name in a process, so repeated calls
     * return the same object.
     */
    private static SharedPreferences sp() {
        return Q1ContextWrapper.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    /**
     * Each put is its own edit, so a read right after it sees the new value even before the disk
     * write finishes.
     */
    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        // Throws ClassCastException if the key holds another type, for example a value stored with
        // putString.
        return sp().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }
}
