/*
 * Reports whether a string is null or holds only whitespace once trimmed.
 */
package com.q1.sdk.plugin.utils;

public class PluginTools {

    public static boolean isNullOrEmpty(String msg) {
        return null == msg || msg.trim().length() == 0;
    }
}
