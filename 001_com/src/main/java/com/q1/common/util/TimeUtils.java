/*
 * Formats the current moment as local date and time text.
 */
package com.q1.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    /** local time as yyyy-MM-dd HH:mm:ss */
    public static String currentTime() {
        // A new SimpleDateFormat on each call means no instance is shared between threads, since
        // the class is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }
}
