package com.q1.sdk.apm.utils;

/**
 * Tells a call that comes too soon after the previous one.
 */
public class AntiShakeHelper {
    /** True when less than intervalMillis passed since lastTimeInvoke. */
    public static boolean isInvalidInvoke(long lastTimeInvoke, long intervalMillis) {
        return System.currentTimeMillis() - lastTimeInvoke < intervalMillis;
    }
}
