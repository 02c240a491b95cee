/*
 * Thin static wrappers over android.util.Log that use one fixed tag. Each wrapper drops its
 * message while sDebug is false. The flag starts true and can be changed through setDebug or by
 * writing the public field directly.
 */
package com.q1.mender.util;

import android.util.Log;

/**
 * 日志打印的工具类
 *
 */
public class LogUtils {

    public static final String TAG = "Mender.mender";

    /**
     * A plain static with no volatile or locking, so a change made on one thread has no guarantee
     * of being seen at once by logging on another thread.
     */
    public static boolean sDebug = true;

    public static void d(String msg) {
        if (!sDebug) {
            return;
        }
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (!sDebug) {
            return;
        }
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        if (!sDebug) {
            return;
        }
        Log.i(TAG, msg);
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void w(String msg) {
        if (!sDebug) {
            return;
        }
        Log.w(TAG, msg);
    }
}
