package com.q1.sdk.apm.network.check;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets a network check of the same target run at most once every 10 minutes.
 */
public class ExecConditionsChecker {
    private static final long INTERVAL = 10 * 60 * 1000;
    private static final Map<String, Long> lastRun = new HashMap<>();

    public static synchronized boolean isNetCheckExecutable(String target) {
        if (TextUtils.isEmpty(target)) return false;
        long now = System.currentTimeMillis();
        Long last = lastRun.get(target);
        if (last != null && now - last < INTERVAL) return false;
        lastRun.put(target, now);
        return true;
    }
}
