/*
 * Formats epoch milliseconds as local-time text, using a new SimpleDateFormat on each call.
 */
package com.q1.sdk.apm.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** "yyyy-MM-dd HH:mm:ss". */
    public static String getDate2(long millis) {
        // A new formatter each time, because SimpleDateFormat instances must not be shared across
        // threads. Locale.US keeps the digits ASCII.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    /** "yyyyMMddHHmmss". */
    public static String getDate3(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(millis));
    }
}
