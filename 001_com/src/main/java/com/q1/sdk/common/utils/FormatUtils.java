package com.q1.sdk.common.utils;

public class FormatUtils {
    public static double formatNumber(double d ){

        return (double) (Math.round(d * 10) / 10.0);

    }
}
