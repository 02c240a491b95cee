/*
 * Rounds a double to one decimal place.
 */
package com.q1.sdk.common.utils;

public class FormatUtils {
    public static double formatNumber(double number ){

        // Math.round rounds halves upward, so 1.25 becomes 1.3 and -1.25 becomes -1.2.
        return Math.round(number * 10) / 10.0;

    }
}
