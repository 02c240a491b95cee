package com.q1.sdk.apm.utils;

/**
 * Server-calibrated time, as kept by the reporter's time sync.
 */
public class TimeSync {
    public static long currentTimeMillis() {
        return com.q1.common.reporter.TimeSync.getInstance().getDate().getTime();
    }
}
