/*
 * Forwards messages to the Android log at debug, error, info and warning levels, all under one tag
 * so the plugin's output can be filtered together.
 */
package com.q1.sdk.plugin.utils;

import android.util.Log;

public class SDKLogUtils {

    private static final String TAG = "Q1SDK-Plugin";

    public static void d(String logStr) {
        Log.d(TAG, logStr);
    }

    public static void e(String logStr) {
        Log.e(TAG, logStr);
    }

    public static void i(String logStr) {
        Log.i(TAG, logStr);
    }

    public static void w(String logStr) {
        Log.w(TAG, logStr);
    }


}
