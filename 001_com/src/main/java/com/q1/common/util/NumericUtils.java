/*
 * Parses trimmed decimal text and returns the given default, instead of throwing, for null, empty
 * or malformed input.
 */
package com.q1.common.util;

public class NumericUtils {
    public static int parseInt(String value, int defValue) {
        try {
            // trim on null throws, and this catch turns that into defValue too.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long parseLong(String value, long defValue) {
        try {
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
