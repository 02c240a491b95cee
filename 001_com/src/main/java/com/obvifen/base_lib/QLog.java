/*
 * Writes each message at info level under the caller's tag.
 */
package com.obvifen.base_lib;

import android.util.Log;

/**
 * The shell's log.
 */
public class QLog {

    public static void Log(String tag, String msg) {
        Log.i(tag, msg);
    }
}
