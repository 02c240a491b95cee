package com.q1.sdk.apm.utils.cpu;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

public class CpuHelper {
    /**
     * The share of CPU time this process has not used since it started, in percent ("" when
     * unknown). The name is the one its callers use.
     */
    public static String getAvailMemory(Context context) {
        long wall = SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
        if (wall <= 0) return "";
        int cores = Runtime.getRuntime().availableProcessors();
        double used = Process.getElapsedCpuTime() * 100.0 / (wall * Math.max(cores, 1));
        return String.format(java.util.Locale.US, "%.1f%%", Math.max(0, 100 - used));
    }
}
