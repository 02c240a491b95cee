/*
 * Stores small strings, ints and longs in a private SharedPreferences file, reached through a
 * lazily created singleton. Writes use apply, so each put returns at once and the disk write
 * happens in the background.
 */
package com.q1.sdk.apm.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.q1.common.Q1ContextWrapper;

/**
 * The APM's small persistent key-value store.
 */
public class MmkvUtils {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile MmkvUtils sInstance;
    private final SharedPreferences sp;

    private MmkvUtils() {
        // Needs the shared context to be set before the first getInstance call.
        sp = Q1ContextWrapper.getContext().getSharedPreferences("q1_apm_kv", Context.MODE_PRIVATE);
    }

    public static MmkvUtils getInstance() {
        if (sInstance == null) {
            synchronized (MmkvUtils.class) {
                if (sInstance == null) sInstance = new MmkvUtils();
            }
        }
        return sInstance;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as an empty string here, and as 0 in getInt.
        return getString(key, "");
    }

    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public int getInt(String key) {
        return sp.getInt(key, 0);
    }

    public long getLong(String key, long def) {
        return sp.getLong(key, def);
    }
}
