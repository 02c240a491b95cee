/*
 * Asks ActivityManager for the system MemoryInfo and reports availMem in whole megabytes.
 */
package com.q1.sdk.apm.utils.memory;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryInfo {
    /** The device's available memory in MB ("" without a context). */
    public static String getAvailMemory(Context context) {
        if (context == null) return "";
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Integer division truncates, so 1610612736 bytes gives "1536MB".
        return info.availMem / (1024 * 1024) + "MB";
    }
}
