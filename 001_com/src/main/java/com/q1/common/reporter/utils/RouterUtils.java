package com.q1.common.reporter.utils;

import android.content.pm.ApplicationInfo;

import com.q1.common.Q1ContextWrapper;

public class RouterUtils {
    /** the key that ends the signed string of log requests: debug or release, by build type */
    public static String appLogKey() {
        boolean debug = Q1ContextWrapper.getContext() != null
                && (Q1ContextWrapper.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        return debug ? "YOUR_DEBUG_APP_LOG_KEY" : "YOUR_APP_LOG_KEY";
    }
}
