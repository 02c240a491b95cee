package com.q1.common.util;

public class CommonUtils {
    /** whether value has every bit of bit set */
    public static boolean math(int value, int bit) {
        return bit != 0 && (value & bit) == bit;
    }
}
