/*
 * Returns the current thread's stack as one string after the tag, one frame per line, prefixed
 * "\tat ".
 */
package com.q1.sdk.common.utils;

public class StackUtils {
    public static String getStackTrace(String tag) {
        StringBuilder stackInfo = new StringBuilder(tag + " -> ");
        StackTraceElement[] elements = Thread.currentThread().getStackTrace();
        for (StackTraceElement e : elements) {
            stackInfo.append("\tat ").append(e).append("\r\n");
        }
        return stackInfo.toString();
    }
}
