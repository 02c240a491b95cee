/*
 * Periodically uploads stored log rows to the platform in batches and deletes them once an upload
 * succeeds. One shared instance owns one Timer: schedule starts it, and cancel stops it and clears
 * it so schedule can start again. Each tick reads up to 30 rows with a non-empty batch_id at or
 * above the configured level and sends them through batchReportPlatform. On success it deletes
 * those rows and, if they are gone, reads the next batch straight away.
 */
package com.solratec.zslog;

import android.database.Cursor;
import android.util.Log;

import com.solratec.db.ZSSQLiteHelper;
import com.solratec.listener.IZSOpenListenter;
import com.solratec.model.ZSReportLogBatchItemDto;
import com.solratec.zscommon.ZSLogReportManager;
import com.solratec.zscommon.ZSLoginConfigCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ZSLogTaskReporter {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile ZSLogTaskReporter singleton;

    private Timer mTimer;
    private TimerTask mTimerTask;

    public static ZSLogTaskReporter getInstance() {
        if (singleton == null) {
            synchronized (ZSLogTaskReporter.class) {
                if (singleton == null) {
                    singleton = new ZSLogTaskReporter();
                }
            }
        }
        return singleton;
    }

    /**
     * 定期上报日志到平台
     */
    public void schedule(final long period, final ZSActionType actionType) {
        // While a timer exists, further calls are ignored, including their period and actionType;
        // call cancel first to change them.
        if (mTimer != null) {
            Log.i("ZSLogTaskReporter", "平台日志上报任务已开启");
        } else {
            Log.i("ZSLogTaskReporter", "平台日志上报任务开启");
            mTimer = new Timer();
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.i("ZSLogTaskReporter", "定时读取平台日志上报...");
                    // Catching here keeps an exception from leaving the TimerTask, since an
                    // uncaught one would end the Timer thread and every later tick.
                    try {
                        readLogAndReport(actionType);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // A delay of 0 runs the first read at once, then every period milliseconds;
            // java.util.Timer rejects a non-positive period with IllegalArgumentException.
            mTimer.schedule(mTimerTask, 0, period);
        }
    }

    public void cancel() {
        Log.i("ZSLogTaskReporter", "平台日志上报定时任务取消");
        // Both fields are cleared so a later schedule call builds a fresh Timer, because a
        // cancelled Timer accepts no new tasks.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
            mTimerTask = null;
        }
    }

    private int getColumnIndex(Cursor cursor, String colName) {
        return cursor.getColumnIndex(colName);
    }

    /**
     * 读日志上报(批量、分数组上报)
     */
    private void readLogAndReport(final ZSActionType actionType) {
        String where = "level>=? and batch_id is not null and batch_id<>''";
        String[] params = new String[] { String.valueOf(ZSLoginConfigCache.getLogLevel()) };
        // 单次读取记录数
        String limit = "30";
        Cursor cursor = ZSSQLiteHelper.getInstance().query("log", null, where, params, null,
                limit);

        // 需要删除的记录id
        final List<Integer> idList = new ArrayList<Integer>();
        // Both lists are filled together, so index i refers to the same row in each, and idList is
        // non-empty whenever dtoList is.
        List<ZSReportLogBatchItemDto> dtoList = new ArrayList<ZSReportLogBatchItemDto>();

        while (cursor.moveToNext()) {
            String batch_id = cursor.getString(getColumnIndex(cursor, "batch_id"));
            if (batch_id != null && !batch_id.equals("")) {
                int id = cursor.getInt(getColumnIndex(cursor, "id"));
                String tag = cursor.getString(getColumnIndex(cursor, "tag"));
                String logContent = cursor.getString(getColumnIndex(cursor, "log"));
                int level = cursor.getInt(getColumnIndex(cursor, "level"));
                long recordTime = cursor.getLong(getColumnIndex(cursor, "record_time"));
                String batchId = cursor.getString(getColumnIndex(cursor, "batch_id"));
                ZSReportLogBatchItemDto dto = new ZSReportLogBatchItemDto(level, logContent, recordTime, tag, batchId);

                dtoList.add(dto);
                idList.add(id);
            }
        }
        cursor.close();

        if (dtoList.size() > 0) {
            IZSOpenListenter callback = new IZSOpenListenter() {
                @Override
                public void onSuccess(String msg) {
                    Log.i("ZSLogTaskReporter", msg);
                    // 上报成功删除
                    String ids = "";
                    // For ids 3, 7 and 9 the loop builds "3,7,9," and the substring drops the
                    // trailing comma; idList is never empty here, so the length stays valid.
                    for (int i = 0; i < idList.size(); i++) {
                        ids += String.valueOf(idList.get(i)) + ",";
                    }
                    ids = ids.substring(0, ids.length() - 1);
                    String delSql = "delete from log where id in(" + ids + ");";
                    ZSSQLiteHelper.getInstance().execSQL(delSql);
                    // Each number becomes a placeholder, giving "id in(?,?,?)" with the arguments
                    // "3","7","9", which counts how many of the sent rows still exist.
                    Cursor cursor = ZSSQLiteHelper.getInstance().query("log", null,
                            "id in(" + ids.replaceAll("[0-9]+", "?") + ")", ids.split(","));
                    int remaining = cursor.getCount();
                    cursor.close();
                    // 已删除则继续读取下一批
                    if (remaining <= 0) {
                        // No rows remaining means the delete took effect, so the next batch is
                        // read inside this callback; this repeats until a read finds nothing or an
                        // upload fails.
                        readLogAndReport(actionType);
                    }
                }

                @Override
                public void onFailed(int errorCode) {
                    // The rows stay in the table, so the next timer tick selects and sends them
                    // again.
                    Log.i("ZSLogTaskReporter", "平台日志批量上报失败");
                    // 上报失败不删除
                }
            };

            ZSLogReportManager.batchReportPlatform(dtoList, callback, actionType);
        }
    }


}
