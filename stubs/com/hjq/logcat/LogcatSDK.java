// Stand-in for the in-app logcat viewer (com.hjq.logcat.LogcatSDK): the viewer window is not rebuilt;
// init only records that it was asked for.
package com.hjq.logcat;

import android.content.Context;

public class LogcatSDK {
    public static boolean initialized;

    public static void init(Context context) {
        initialized = true;
    }
}
