/*
 * Tells whether the first "yyyy-MM-dd HH:mm:ss" timestamp is strictly later than the second. Equal
 * times, unparsable text and any other exception all give false.
 */
package com.q1.sdk.user.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateComparer {
    public static boolean isAfterDate(String dateStr1, String dateStr2) {
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe. Both strings are parsed in the same default time zone, so the zone cancels
        // out in the comparison.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            java.util.Date date1 = format.parse(dateStr1);

            java.util.Date date2 = format.parse(dateStr2);

            if (date1.after(date2)) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            return false;
        }
        return false;
    }

}
