/*
 * Writes tagged log lines to Android logcat and, for calls that carry an action type, also stores
 * them as rows in the SQLite "log" table. Those rows are keyed by a dye id fetched from, or
 * created through, DyeUtil. Each level method resolves the dye id first, prints "[dyeId][LEVEL]:
 * log" and then passes the same values to logToDB, so the logcat line appears even when storage is
 * skipped. Two-argument overloads only print. Static helpers purge rows older than seven days, or
 * delete rows at or above the configured level, on background threads.
 */
package com.solratec.zslog;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.solratec.db.ZSSQLiteHelper;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.util.DyeUtil;
import com.solratec.zscommon.ZSLogReportManager;
import com.solratec.zscommon.ZSLoginConfigCache;

import java.io.IOException;

public class ZSLog {

    private static String sCurrentDyeId = "";
    /**
     * Dye key that reportLog compares against; a log whose dye id maps to this key is neither
     * reported nor stored.
     */
    private static String sReportLogDyeId = "reportLog";

    public static void setCurrentDyeId(String id) {
        sCurrentDyeId = id;
    }

    /**
     * Action-type overloads share one flow: a null dye id goes through createDyeIdIfNull, and the
     * resolved id becomes the row's batch_id, which ZSLogTaskReporter requires to be non-empty
     * before it uploads the row.
     */
    public static void error(String TAG, ZSActionType actionType, String log) {
        String dyeId = DyeUtil.getDyeId(actionType);
        if (dyeId == null) {
            dyeId = createDyeIdIfNull(TAG, actionType);
        }
        Log.e(TAG, "[" + dyeId + "][ERROR]: " + log);
        logToDB(TAG, dyeId, log, ZSLogLevel.error);
    }

    public static void error(String TAG, String actionType, String log) {
        String dyeId = DyeUtil.getDyeId(actionType);
        if (dyeId == null) {
            dyeId = createDyeIdIfNull(TAG, actionType);
        }
        Log.e(TAG, "[" + dyeId + "][ERROR]: " + log);
        logToDB(TAG, dyeId, log, ZSLogLevel.error);
    }

    /**
     * Logcat only: without an action type there is no dye id, so nothing reaches the database.
     */
    public static void error(String TAG, String log) {
        Log.e(TAG, "[ERROR]: " + log);
    }

    public static void info(String TAG, ZSActionType actionType, String log) {
        String dyeId = DyeUtil.getDyeId(actionType);
        if (dyeId == null) {
            dyeId = createDyeIdIfNull(TAG, actionType);
        }
        Log.i(TAG, "[" + dyeId + "][INFO]: " + log);
        logToDB(TAG, dyeId, log, ZSLogLevel.info);
    }

    public static void info(String TAG, String actionType, String log) {
        String dyeId = DyeUtil.getDyeId(actionType);
        if (dyeId == null) {
            dyeId = createDyeIdIfNull(TAG, actionType);
        }
        Log.i(TAG, "[" + dyeId + "][INFO]: " + log);
        logToDB(TAG, dyeId, log, ZSLogLevel.info);
    }

    public static void info(String TAG, String log) {
        Log.i(TAG, "[INFO]: " + log);
    }

    public static void warning(String TAG, ZSActionType actionType, String log) {
        String dyeId = DyeUtil.getDyeId(actionType);
        if (dyeId == null) {
            dyeId = createDyeIdIfNull(TAG, actionType);
        }
        Log.w(TAG, "[" + dyeId + "][WARNING]: " + log);
        logToDB(TAG, dyeId, log, ZSLogLevel.warning);
    }

    public static void warning(String TAG, String actionType, String log) {
        String dyeId = DyeUtil.getDyeId(actionType);
        if (dyeId == null) {
            dyeId = createDyeIdIfNull(TAG, actionType);
        }
        Log.w(TAG, "[" + dyeId + "][WARNING]: " + log);
        logToDB(TAG, dyeId, log, ZSLogLevel.warning);
    }

    public static void warning(String TAG, String log) {
        Log.w(TAG, "[WARNING]: " + log);
    }

    public static void debug(String TAG, ZSActionType actionType, String log) {
        String dyeId = DyeUtil.getDyeId(actionType);
        if (dyeId == null) {
            dyeId = createDyeIdIfNull(TAG, actionType);
        }
        Log.d(TAG, "[" + dyeId + "][DEBUG]: " + log);
        logToDB(TAG, dyeId, log, ZSLogLevel.debug);
    }

    public static void debug(String TAG, String actionType, String log) {
        String dyeId = DyeUtil.getDyeId(actionType);
        if (dyeId == null) {
            dyeId = createDyeIdIfNull(TAG, actionType);
        }
        Log.d(TAG, "[" + dyeId + "][DEBUG]: " + log);
        logToDB(TAG, dyeId, log, ZSLogLevel.debug);
    }

    public static void debug(String TAG, String log) {
        Log.d(TAG, "[DEBUG]: " + log);
    }

    /**
     * Printed through Log.e like error, but stored with ordinal 5, so it passes any level
     * threshold that error (4) passes.
     */
    public static void exception(String TAG, ZSActionType actionType, String log) {
        String dyeId = DyeUtil.getDyeId(actionType);
        if (dyeId == null) {
            dyeId = createDyeIdIfNull(TAG, actionType);
        }
        Log.e(TAG, "[" + dyeId + "][EXCEPTION]: " + log);
        logToDB(TAG, dyeId, log, ZSLogLevel.exception);
    }

    public static void exception(String TAG, String actionType, String log) {
        String dyeId = DyeUtil.getDyeId(actionType);
        if (dyeId == null) {
            dyeId = createDyeIdIfNull(TAG, actionType);
        }
        Log.e(TAG, "[" + dyeId + "][EXCEPTION]: " + log);
        logToDB(TAG, dyeId, log, ZSLogLevel.exception);
    }

    /**
     * Asks DyeUtil to create an id and then reads it back; if the read still yields null, logToDB
     * logs that and returns 0 without inserting.
     */
    private static String createDyeIdIfNull(String TAG, ZSActionType actionType) {
        Log.e(TAG, actionType.name() + "'s dyeId is null,create one");
        DyeUtil.createDyeId(actionType);
        return DyeUtil.getDyeId(actionType);
    }

    private static String createDyeIdIfNull(String TAG, String actionType) {
        Log.e(TAG, actionType + "'s dyeId is null,create one");
        DyeUtil.createDyeId(actionType);
        return DyeUtil.getDyeId(actionType);
    }

    /**
     * 日志入库，TAG或log为空返回-2，dyeId为空不入库返回0
     */
    private static long logToDB(String TAG, String dyeId, String log, ZSLogLevel logLevel) {
        // A null TAG or log returns -2 before any row is built. The stored level is the enum
        // ordinal, e.g. warning is stored as 3 and error as 4, which is what the level>= filters
        // compare against.
        if (TAG == null || log == null) {
            return -2L;
        }
        ContentValues dbRecord = new ContentValues();
        dbRecord.put("tag", TAG);
        dbRecord.put("log", log);
        dbRecord.put("level", logLevel.ordinal());
        dbRecord.put("record_time", System.currentTimeMillis());
        dbRecord.put("batch_id", dyeId);
        // Three outcomes: -2 for null input, 0 when dyeId is null, otherwise the row id returned
        // by addRecord.
        long rowId = 0;
        if (dyeId == null) {
            Log.e(TAG, "dyeId is null,stop save " + "【" + logLevel.name() + "】" + "【" + log + "】" + " to DB");
            return 0L;
        } else {
            rowId = ZSSQLiteHelper.getInstance().addRecord("log", dbRecord);
        }
        return rowId;
    }

    /**
     * 删除过期的日志，默认保留日志有效期为7天
     */
    public static void deleteExpiredLogAsync() {
        // A new thread runs on each call, so the delete does not block the caller; nothing waits
        // for it, so the purge may finish after this method returns.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("ZSLog","删除过期日志");
                // 目前设置默认保存七天日志
                final int TIME_OUT = 1000 * 60 * 60 * 24 * 7;

                // 从当前时间计算已经过期的时间
                long lastValidTime = System.currentTimeMillis() - TIME_OUT;

                // TIME_OUT is 1000*60*60*24*7 = 604,800,000 ms, which still fits in an int. With
                // now = 1,000,000,000,000 ms the cutoff is 999,395,200,000, and rows recorded at
                // or before it are removed.
                String where = "record_time <=?";
                String[] arg = new String[] { String.valueOf(lastValidTime) };
                ZSSQLiteHelper.getInstance().delete("log", where, arg);
            }
        }).start();

    }

    /**
     * 读取数据库中级别不低于当前配置级别的日志记录并逐条删除
     * @throws IOException
     */
    public static void checkAndReportLog() throws IOException {
        // The worker selects rows whose level ordinal is at or above
        // ZSLoginConfigCache.getLogLevel() and deletes them one at a time by id; nothing is sent
        // anywhere.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String where = "level>=?";
                String[] params = new String[] { String.valueOf(ZSLoginConfigCache.getLogLevel()) };
                Cursor cursor = ZSSQLiteHelper.getInstance().query("log", null, where, params);

                // Column 0 is read as the id, so this relies on id being the first column when the
                // null projection selects all columns.
                while (cursor.moveToNext()) {
                    // 获取level不低于当前日志级别的记录id,然后删除
                    int id = cursor.getInt(0);
                    String delWhere = "id =?";
                    String[] delParams = new String[] { String.valueOf(id) };
                    ZSSQLiteHelper.getInstance().delete("log", delWhere, delParams);
                }
                cursor.close();
            }
        });
        thread.start();

    }

    /**
     * 上报日志，上报失败或级别低于配置级别时入库
     */
    private static void reportLog(final String TAG, final String dyeId, final String log, final ZSLogLevel logLevel,
            final ZSActionType actionType) {
        // The dye key derived from dyeId is compared with sReportLogDyeId; when they match, the
        // method does nothing.
        String thisDyeKey = DyeUtil.getDyeKey(dyeId);
        if (!thisDyeKey.equals(sReportLogDyeId)) {
            // Levels at or above the threshold go to the platform and are stored only through
            // onFailed; lower levels are stored at once. With threshold 3, info (2) is stored and
            // error (4) is reported.
            if (logLevel.ordinal() >= ZSLoginConfigCache.getLogLevel()) {
                IZSOpenListenter callback = new IZSOpenListenter() {
                    @Override
                    public void onSuccess(String msg) {
                        Log.i("ZSLog", "平台日志上报成功");
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        logToDB(TAG, dyeId, log, logLevel);
                    }
                };
                ZSLogReportManager.reportPlatform(0, logLevel.ordinal(), log, callback, actionType);
            } else {
                logToDB(TAG, dyeId, log, logLevel);
            }
        }
    }

}
