/*
 * Persists Task records in a single SQLite table inside q1_apm_sdk.db, reached through one lazily
 * created shared helper. Writes pass through task2ContentValues, which maps fields to columns and
 * JSON-encodes taskInfo, before insert stores them. Reads run a full-table query and rebuild each
 * row with getTaskObj, which relies on the five columns coming back in declaration order. The
 * ContentValues insert, update and delete log and swallow their exceptions, so callers get no
 * failure signal.
 */
package com.q1.sdk.apm.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.bean.Task;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "q1_apm_sdk.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "taskInfo";

    /**
     * Column order here fixes the cursor indices used by getTaskObj: 0 id, 1 type, 2 priority, 3
     * taskInfo, 4 status. id is the primary key, so each task id has at most one row.
     */
    private static final String CREATE_CacheTABLE = "create table " + TABLE_NAME + "(" +
            "id text primary key, " +
            "type int," +
            "priority int," +
            "taskInfo text," +
            "status int" +
            ")";

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * helper.
     */
    private static volatile TaskDBHelper dbHelper = null;

    public TaskDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Builds the helper on the first call under the class lock; later calls return the same
     * object. The inner null check stops two threads that both passed the outer check from each
     * creating a helper.
     */
    public static TaskDBHelper getInstance() {
        if (dbHelper == null) {
            synchronized (TaskDBHelper.class) {
                if (dbHelper == null) {
                    dbHelper = new TaskDBHelper(Q1ContextWrapper.getContext());
                }
            }
        }
        return dbHelper;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        if (db != null) {
            db.execSQL(CREATE_CacheTABLE);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Shared by task2ContentValues and decodeTaskInfo so taskInfo is encoded and decoded the same
     * way.
     */
    private Gson gson = new Gson();

    /**
     * Any failure, including a null database, is logged and dropped. SQLiteDatabase.insert reports
     * a conflict by returning -1 instead of throwing, and that result is ignored, so inserting an
     * id that already exists leaves the stored row as it was.
     */
    public void insert(ContentValues values) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db == null) {
                throw new SQLiteException("getWritableDatabase() is null");
            }
            db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM_DB, "Q1SDK insert db exception msg:" + e.getMessage());
        }
    }

    public void insert(Task task) {
        ContentValues contentValues = task2ContentValues(task);
        insert(contentValues);
    }

    /**
     * Matches the row by primary key, passing the id as a bound argument; an unknown taskId
     * updates zero rows without any error.
     */
    public void update(ContentValues values, String taskId) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db == null) {
                throw new SQLiteException("getWritableDatabase() is null");
            }
            String where = "id" + "=?";
            String[] whereArgs = {taskId};
            db.update(TABLE_NAME, values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM_DB, "Q1SDK update db exception msg:" + e.getMessage());
        }
    }

    /**
     * Deleting an id that is not stored removes nothing and raises no error.
     */
    public void delete(String taskId) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db == null) {
                throw new SQLiteException("getWritableDatabase() is null");
            }
            String where = "id=?";
            String[] whereArgs = {taskId};
            db.delete(TABLE_NAME, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e(ApmTag.Q1_APM_DB, "Q1SDK delete db exception msg:" + e.getMessage());
        }
    }

    /**
     * Reads every row and compares column 0 with id; since id is the primary key at most one row
     * matches. Returns null when nothing matches or the query throws, and a null id throws once a
     * row with a non-empty id is reached, which is caught and also yields null.
     */
    public Task queryOrderInfo(String id) {
        Task task = null;
        Cursor cursor = null;
        SQLiteDatabase db = getWritableDatabase();
        if (db == null)
            return task;
        try {
            cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    String recordId = cursor.getString(0);
                    if (!TextUtils.isEmpty(recordId) && id.equals(recordId)) {
                        task = getTaskObj(cursor);
                    }
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return task;
    }

    // 获取所有Task
    public List<Task> queryAllTask() {
        List<Task> taskList = new ArrayList<Task>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            if (db == null)
                return taskList;
            cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    Task task = getTaskObj(cursor);
                    taskList.add(task);
                    cursor.moveToNext();
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taskList;
    }

    /**
     * Reads the row at the cursor's current position by fixed column index; moving the cursor is
     * left to the caller.
     */
    private Task getTaskObj(Cursor cursor) {
        Task task = new Task();
        task.id = cursor.getString(0);
        task.type = cursor.getInt(1);
        task.priority = cursor.getInt(2);
        task.taskInfo = decodeTaskInfo(cursor.getString(3));
        task.status = cursor.getInt(4);
        return task;
    }

    /**
     * Reverses the encoding from task2ContentValues, so the stored text "abc" with quotes comes
     * back as abc. If Gson throws, the raw stored text is returned instead of failing the read.
     */
    private String decodeTaskInfo(String stored) {
        try {
            return gson.fromJson(stored, String.class);
        } catch (Exception e) {
            return stored;
        }
    }


    // 将Task保存到ContentValues对象中
    public ContentValues task2ContentValues(Task task) {
        // The keys must match the column names declared in CREATE_CacheTABLE.
        ContentValues content = new ContentValues();
        content.put("id", task.id);
        content.put("type", task.type);
        content.put("priority", task.priority);
        // The stored value is the JSON encoding of the string, so abc is saved as "abc" with
        // quotes. getTaskObj decodes it when reading it back.
        content.put("taskInfo", gson.toJson(task.taskInfo));
        content.put("status", task.status);
        return content;
    }
}
