/*
 * Static date helpers: epoch values (some in seconds, some in milliseconds) formatted to text,
 * text parsed back to Date or milliseconds, relative "time ago" labels, day and time-zone
 * arithmetic, and two 2-second click throttles. sFormat, a "yyyy-MM-dd HH:mm:ss" format in the
 * China locale, is one static instance shared by currentTime, format(Date), transformDate and
 * isToday. The other methods build a new SimpleDateFormat per call. The throttles keep their last
 * accepted times in static fields, which persist for the process.
 */
package com.q1.sdk.utils;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {


    /*毫秒 1000->1s*/
    public final static int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * Zero lets the first isLastPackageInfo call pass.
     */
    public static long lastClickTime = 0;
    /**
     * A separate timestamp, so the two throttles never block each other.
     */
    public static long lastApplicationInfo = 0;

    public static SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    /**
     * Input is in seconds.
     */
    public static String conversionTime(long time) { // 时间戳转换为：yyyy-mm-dd hh:mm:ss格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(time * 1000L); // *1000是精确到毫秒，不乘就是精确到秒
        return sdf.format(date);
    }

    /**
     * Unlike conversionTime, input here is in milliseconds, and they are kept after the dot.
     */
    public static String conversionTimestamp(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        sdf.setTimeZone(TimeZone.getDefault());// 这个是获取时区;
        return sdf.format(new Date(time));
    }

    /**
     * Returns null when the text does not match; the stack trace is printed and nothing is
     * rethrown.
     */
    public static Date convertDate(String date, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date time = null;
        try {
            time = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    public static String convertTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(time));
    }

    public static String convertTime(long time, String pattern) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        return simpleDateFormat.format(new Date(time));
    }

    public static String currentTime() {
        return sFormat.format(new Date());
    }

    /**
     * 时间转 Long (毫秒)
     */
    public static long dateToLong(Date time) {
        return time.getTime();
    }

    /**
     * Gives the relative label from formatTime, not the fixed pattern of format(Date).
     */
    public static String format(long date) {
        return formatTime(new Date(date));
    }

    public static String format(Date date) {
        return sFormat.format(date);
    }

    /**
     * Compares calendar fields, not elapsed time. Any other year gives the full date, more than
     * seven days earlier gives month and day, and one to seven days gives "N天前". The same day
     * falls through to hour and minute checks, which borrow one unit when the smaller unit has not
     * caught up.
     */
    public static String formatTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);  // 当前年份
        int nowDay = calendar.get(Calendar.DAY_OF_YEAR); // 当前天数
        int nowHour = calendar.get(Calendar.HOUR_OF_DAY);  // 当前小时
        int nowMinute = calendar.get(Calendar.MINUTE);  // 当前分
        int nowSecond = calendar.get(Calendar.SECOND);  // 当前秒
        calendar.setTime(date);
        int thenYear = calendar.get(Calendar.YEAR);
        int thenDay = calendar.get(Calendar.DAY_OF_YEAR);
        if (nowYear != thenYear)
            return new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(date);
        else {

            if (nowDay - thenDay > 7)
                return new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(date);
            if (nowDay - thenDay > 0)
                return nowDay - thenDay + "天前";

            int thenHour = calendar.get(Calendar.HOUR_OF_DAY);
            int thenMinute = calendar.get(Calendar.MINUTE);
            int thenSecond = calendar.get(Calendar.SECOND);
            if (nowHour - thenHour > 0) {
                // Example: now 14:05, then 13:50 gives 60 - 50 + 5 = 15 minutes. Now 16:05, then
                // 13:50 gives 3 - 1 = 2 hours, because the third hour is incomplete.
                if (nowMinute < thenMinute) {
                    if (nowHour - thenHour == 1)
                        return 60 - thenMinute + nowMinute + "分钟前";
                    else
                        return nowHour - thenHour - 1 + "小时前";
                } else {
                    return nowHour - thenHour + "小时前";
                }
            } else {
                if (nowMinute - thenMinute > 0) {
                    // Example: now 10:03:10, then 10:01:20 gives 2 - 1 = 1 minute. A single
                    // incomplete minute reads "刚刚".
                    if (nowSecond < thenSecond) {
                        if ((nowMinute - thenMinute == 1))
                            return "刚刚";
                        else
                            return nowMinute - thenMinute - 1 + "分钟前";
                    } else
                        return nowMinute - thenMinute + "分钟前";
                } else
                    return "刚刚";
            }
        }
    }

    public static String getNowTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    // 返回两个毫秒时间戳之间相差的天数
    public static long getRejectPermissionTime(long startTime, long endTime) {

        // A non-positive start yields 0 days.
        if (startTime <= 0) {
            return 0;
        }
        long day = 0;

        // Example: 90,061,000 ms splits into 1 day, 1 hour and 1 minute, and 1 is returned; hours
        // and minutes are only logged.
        long time = endTime - startTime;  //毫秒为单位的时间差
        try {
            day = time / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.getStackTrace();
        }

        time = time % (24 * 60 * 60 * 1000);
        long hour = 0;
        try {
            hour = time / (60 * 60 * 1000);
        } catch (Exception e) {
            e.getStackTrace();
        }

        time = time % (60 * 60 * 1000);
        long minute = 0;
        try {
            minute = time / (60 * 1000);        // 分
        } catch (Exception e) {
            e.getStackTrace();
        }

        Q1LogUtils.d(Q1Tag.Q1_UTILS, "time:" + day + "-days" + hour + "-hours" + minute + "-minutes");
        return day;
    }

    /**
     * @param timestamp s为单位
     */
    public static boolean isTimeExpend(long timestamp) {
        // Both values are in seconds. True when the timestamp is at most 3600 s ahead, including
        // any past one: with now at 1000, 4600 gives true and 4601 gives false.
        long time = System.currentTimeMillis() / 1000;
        long longExpend = timestamp - time;
        Q1LogUtils.d(Q1Tag.Q1_UTILS, "3600,longExpend:" + longExpend);
        return longExpend <= 3600 ? true : false;
    }

    public static boolean isWeek(long time) {
        // True only while the stored value is later than time. Otherwise the value is reset to 0,
        // so later calls return false for any non-negative time.
        long clickGoToBuyTime = SpUtils.getLong("q1_fzp_click_time");
        if (clickGoToBuyTime <= time) {
            SpUtils.putLong("q1_fzp_click_time", 0);
            return false;
        }
        return true;
    }

    /**
     * Unparsable text and any exception both give 0.
     */
    public static long stringToLong(String date, String pattern) {
        try {
            Date time = stringToDate(date, pattern);
            if (time == null) {
                return 0;
            }
            return dateToLong(time);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Catches every exception, including a bad pattern or null text, and returns null.
     */
    public static Date stringToDate(String strTime, String formatType) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(formatType);
            Date date = null;
            date = formatter.parse(strTime);
            return date;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Uses the offset in force now, daylight saving included, truncated to whole hours: a +5:30
     * zone gives 5.
     */
    public static long timeZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (1000 * 60 * 60);
    }

    public static String timezone() {
        // Raw offset without daylight saving; positives get "+", so UTC+8 gives "+8" and UTC gives
        // "0".
        int timezoneOff = Calendar.getInstance().getTimeZone().getRawOffset() / 1000 / 3600;
        return (timezoneOff > 0 ? "+" : "") + timezoneOff;
    }

    /**
     * Month and day are not zero-padded, so month 3, day 5 gives "year.3.5". Empty or unparsable
     * input gives "".
     */
    public static String transformDate(String time) {
        if (TextUtils.isEmpty(time)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "解析日期错误，time为空");
            return "";
        }
        Date date = null;
        try {
            date = sFormat.parse(time);
        } catch (ParseException e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "解析日期错误");
        }
        if (date != null) {
            Calendar ca = Calendar.getInstance();
            ca.setTime(date);
            int year = ca.get(Calendar.YEAR);
            int month = ca.get(Calendar.MONTH) + 1;
            int day = ca.get(Calendar.DAY_OF_MONTH);
            return year + "." + month + "." + day;
        }
        return "";
    }

    // 是不是今天的日期
    public static boolean isToday(String time) {
        // The text must start with a value in the sFormat pattern. Year, month and day are
        // compared with the current date in the default zone.
        if (TextUtils.isEmpty(time)) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "解析日期错误，str为空");
            return false;
        }
        Date date = null;
        try {
            date = sFormat.parse(time);
        } catch (ParseException e) {
            Q1LogUtils.e(Q1Tag.Q1_UTILS, "解析日期错误");
        }
        if (date == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        int todayYear = today.get(Calendar.YEAR);
        int todayMonth = today.get(Calendar.MONTH) + 1;
        int todayDay = today.get(Calendar.DAY_OF_MONTH);

        return year == todayYear && month == todayMonth && day == todayDay;
    }

    /**
     * 防点击
     */
    public static boolean isLastPackageInfo() {
        // Passes only after at least 2000 ms since the last accepted call. Rejected calls leave
        // lastClickTime unchanged, so tapping once a second passes every other tap.
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }

    public static boolean isLastApplicationInfo() {
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastApplicationInfo) >= MIN_CLICK_DELAY_TIME) {
            lastApplicationInfo = curClickTime;
            return true;
        }
        return false;
    }
}
