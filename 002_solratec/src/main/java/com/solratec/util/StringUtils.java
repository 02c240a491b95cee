package com.solratec.util;

/**
 * String checks.
 */
public class StringUtils {
    /** True for null or "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
