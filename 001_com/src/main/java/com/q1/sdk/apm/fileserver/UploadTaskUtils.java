/*
 * Picks which local log files to upload for a time window and holds the date helpers it uses.
 * queryTargetLogFiles turns second timestamps into local-midnight day stamps with getDayStamp. It
 * then lists the log data directory in name order and matches each file first by the yyyy-MM-dd
 * text after "log_" in its name (timeStampOfLogFile, getFileName, dateToStamp), and failing that
 * by its last-modified time. Each helper builds its own SimpleDateFormat per call and uses the
 * device default time zone unless a zone ID is passed. On a parse failure the helpers print the
 * stack trace and return 0, or "-1" for the zoned DateToStamp.
 */
package com.q1.sdk.apm.fileserver;

import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class UploadTaskUtils {

    /**
     * 根据本地日志目录中的文件，查询要上传的文件
     *
     * @param startTime 请求的开始时间（秒）
     * @param endTime   请求的结束时间（秒）
     */
    public static List<String> queryTargetLogFiles(long startTime, long endTime) {
        LogUtils.i(ApmTag.Q1_APM_UPLOAD, "queryTargetLogFiles(), startTime: " + startTime + ", endTime: " + endTime);
        // Seconds become milliseconds here. getDayStamp then returns the start of that local day
        // in milliseconds, as timeStampOfLogFile and lastModified do.
        long startDayStamp = getDayStamp(startTime * 1000);
        long endDayStamp = getDayStamp(endTime * 1000);
        List<String> result = new ArrayList<>();
        //方式1：通过文件名中的日期筛选
        File[] files = new File(LogUtils.getDirPath() + "/log/data").listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so a missing
        // directory gives an empty list.
        if (files == null) {
            return result;
        }
        // listFiles does not sort, so the entries are put in name order here and files[i - 1]
        // below is the previous entry in that order.
        Arrays.sort(files);
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            if (file.isDirectory())
                continue;
            //与解析的日志时间做对比
            long timeStamp = timeStampOfLogFile(file.getAbsolutePath());
            LogUtils.i(ApmTag.Q1_APM_UPLOAD, "queryTargetLogFiles(), 文件的时间戳: " + timeStamp + ", file: " + file.getAbsolutePath());
            // Name stamps are local midnights, so this keeps every file named with a day from the
            // start day through the end day, inclusive. A name without a usable date yields 0,
            // which fails this test for any start day after the epoch day and leaves the file to
            // the modified-time check.
            if (timeStamp <= endDayStamp && timeStamp >= startDayStamp) {
                //为空的时候，需要将前一个文件一并加入
                if (result.isEmpty() && i > 0 && !files[i - 1].isDirectory()) {
                    result.add(files[i - 1].getAbsolutePath());
                }
                result.add(file.getAbsolutePath());
                continue;
            }
            //兜底方式2：通过文件修改的时间再筛选一遍
            if (file.lastModified() >= startDayStamp
                    && file.lastModified() <= endDayStamp + 24 * 60 * 60 * 1000 + 10 * 60 * 1000) {//结束日整天，再多留10分钟的余量
                result.add(file.getAbsolutePath());
            }
        }
        // Each chosen path is published as a Message on the ordinary message bus and logged at
        // warn level before the list is returned.
        for (String targetFile : result) {
            MsgPublisher.getOrdinaryMsgBus().publishMsg(new Message(87, "需要上传的日志文件: " + targetFile));
            LogUtils.w(ApmTag.Q1_APM_UPLOAD, "queryTargetLogFiles(), targetFile: " + targetFile);
        }
        return result;
    }

    /**
     * 将时间戳转为指定格式
     */
    public static String stampToDateStr(long timeInMillis, String timeZone) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognize, so an unknown
        // zone string formats in GMT rather than failing.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        String dateStr = simpleDateFormat.format(new Date(timeInMillis));
        LogUtils.i(ApmTag.Q1_APM_UPLOAD, "stampToDateStr(), timeInMillis: " + timeInMillis + ", s: " + dateStr + ", timezone: " + timeZone);
        return dateStr;
    }

    /**
     * 根据时间格式将String时间转化为毫秒值
     */
    public static long DateToStamp(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Parsed in the device default time zone. A string that does not match the pattern
            // returns 0, which cannot be told apart from the epoch itself.
            Date date = simpleDateFormat.parse(dateStr);
            LogUtils.i(ApmTag.Q1_APM_UPLOAD, "DateToStamp(), date: " + date.getTime() + ", dateStr: " + dateStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 按指定时区解析String时间并输出日志，始终返回"-1"
     */
    public static String DateToStamp(String dateStr, String timeZone) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone(timeZone));
        try {
            Date date = simpleDateFormat.parse(dateStr);
            LogUtils.i(ApmTag.Q1_APM_UPLOAD, "DateToStamp(), date: " + date.getTime() + ", dateStr: " + dateStr + ", timezone: " + timeZone);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "-1";
    }

    /**
     * 获取日志文件的时间戳
     */
    public static long timeStampOfLogFile(String filePath) {
        LogUtils.i(ApmTag.Q1_APM_UPLOAD, "timeStampOfLogFile(), filePath: " + filePath);
        filePath = getFileName(filePath);
        // getFileName keeps the leading slash, so "/a/b/x_log_yyyy-MM-dd.txt" becomes
        // "/x_log_yyyy-MM-dd.txt". The ten characters after "log_" are read as the day, and 0 is
        // returned when "log_" is absent or fewer than ten characters follow it.
        int index = filePath.indexOf("log_");
        if (index < 0) {
            return 0;
        }
        index += 4;
        int end = index + 10;
        if (end > filePath.length()) {
            return 0;
        }
        String dateStr = filePath.substring(index, end);
        long stamp = dateToStamp(dateStr);
        LogUtils.i(ApmTag.Q1_APM_UPLOAD, "timeStampOfLogFile(), date: " + dateStr + ", stamp: " + stamp);
        return stamp;
    }

    /**
     * Parses a yyyy-MM-dd string to that day's local midnight in milliseconds, returning 0 when it
     * does not parse.
     */
    public static long dateToStamp(String dateStr) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = simpleDateFormat.parse(dateStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取时间戳当天零点的时间戳（毫秒）
     */
    public static long getDayStamp(long time) {
        // Formatting and then re-parsing drops the time of day, leaving local midnight.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String dayStr = simpleDateFormat.format(new Date(time));
        try {
            // The string came from this same formatter, so the parse is expected to succeed; a
            // time at local 15:30 becomes 00:00 of that local day.
            Date date = simpleDateFormat.parse(dayStr);
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 根据时间戳获取日期字符串
     */
    public static String getDayStr(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date(time));
    }

    public static String getFileName(String filePath) {
        int i = filePath.lastIndexOf("/");
        if (-1 != i && i < filePath.length()) {
            return filePath.substring(i);
        }
        return filePath;
    }
}
