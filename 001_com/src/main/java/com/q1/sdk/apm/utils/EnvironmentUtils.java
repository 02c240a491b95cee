/*
 * Reads the debuggable flag from the ApplicationInfo of the shared app context.
 */
package com.q1.sdk.apm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.q1.common.Q1ContextWrapper;

public class EnvironmentUtils {
    /** Whether the app is built debuggable. */
    public static boolean isApkInDebug() {
        Context context = Q1ContextWrapper.getContext();
        // Returns false when no context has been set yet.
        if (context == null) return false;
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
