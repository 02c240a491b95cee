/*
 * Stores crash report events in a local SQLite table so they can be sent again later. getInstance
 * hands out one adapter per application context, kept in sInstances. insert writes a ReportBean as
 * JSON with a creation time and returns the new row id, delete removes a row by that id, and
 * queryHistoryList reads every row back as CrashDBBean objects. Every database access locks the
 * shared DatabaseHelper, so calls from different threads run one at a time. Each method first asks
 * PatchProxy and returns its result instead of running the body when the call is reported as
 * supported.
 */
package com.q1.sdk.common.apm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.util.GsonUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.CrashDBBean;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrashDatabaseAdapter {

    public static final String KEY_CRASH_EVENT_DATA = "crash_event_data";
    public static final String KEY_CREATED_AT = "create_at";

    /**
     * Database info
     */
    //数据库名
    public static final String DATABASE_NAME = "q1sdk_android_crash.db";
    //数据库版本号
    public static final int DB_VERSION = 1;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Column order matters: queryHistoryList reads column 0 as the id and column 1 as the event
     * JSON, so a column added before these would break reading.
     */
    public static final String CREATE_EVENTS_TABLE =
            "CREATE TABLE " + Table.EVENTS.getName() +
                    " (" +
                    "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    KEY_CRASH_EVENT_DATA + " TEXT NOT NULL, " +
                    KEY_CREATED_AT + " LONG NOT NULL" +
                    ")";

    /**
     * getInstance looks adapters up only by the application context from ContextRepository, so
     * repeated calls share one adapter and one helper.
     */
    public static final Map<Context, CrashDatabaseAdapter> sInstances = new HashMap<>();
    /**
     * Also the lock for every read and write in this class, which keeps inserts, deletes and
     * queries from running at the same time.
     */
    public final DatabaseHelper mDb;

    public CrashDatabaseAdapter(Context context) {
        this(context, DATABASE_NAME);
    }

    /**
     * persistentName is the database file name passed to SQLiteOpenHelper; the one-argument
     * constructor uses DATABASE_NAME.
     */
    public CrashDatabaseAdapter(Context context, String persistentName) {
        mDb = new DatabaseHelper(context, persistentName);
    }

    /**
     * Creates the adapter lazily inside the sInstances lock, so two threads asking at once both
     * get the same instance.
     */
    public static CrashDatabaseAdapter getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 113, new Class[0], CrashDatabaseAdapter.class);
        if (result.isSupported) {
            return (CrashDatabaseAdapter) result.result;
        }
        synchronized (sInstances) {
            Context appContext = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
            CrashDatabaseAdapter instance;
            if (!sInstances.containsKey(appContext)) {
                instance = new CrashDatabaseAdapter(appContext);
                sInstances.put(appContext, instance);
            } else {
                instance = sInstances.get(appContext);
            }
            return instance;
        }
    }

    /**
     * Errors, including a null database handle, are logged and swallowed, so a failed delete
     * leaves the row in place for the next retryCrashReport pass.
     */
    public void delete(long id) {
        if (PatchProxy.proxy(new Object[]{new Long(id)}, this, changeQuickRedirect, false, 115, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            synchronized (mDb) {
                final SQLiteDatabase db = mDb.getWritableDatabase();
                if (db == null) {
                    throw new SQLiteException("getWritableDatabase() is null");
                }

                // The id is the AUTOINCREMENT key returned by insert; an id with no matching row,
                // such as -1, deletes nothing.
                db.delete(Table.EVENTS.getName(), "id=?", new String[]{
                        String.valueOf(id)
                });
            }
        } catch (Exception e) {
            Q1LogUtils.e("database delete id(" + id + ") failed, error msg :" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Returns the row id from SQLiteDatabase.insert, which is -1 when the insert fails; a
     * SQLiteException also ends in -1, after the helper has been closed.
     */
    public long insert(ReportBean reportBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{reportBean}, this, changeQuickRedirect, false, 114, new Class[]{ReportBean.class}, Long.TYPE);
        if (result.isSupported) {
            return (Long) result.result;
        }
        String table = Table.EVENTS.getName();
        try {
            try {
                synchronized (mDb) {
                    SQLiteDatabase db = mDb.getWritableDatabase();

                    ContentValues cv = new ContentValues();
                    cv.put(KEY_CRASH_EVENT_DATA, GsonUtils.toJson(reportBean));
                    // Stored in milliseconds; nothing in this class reads it back.
                    cv.put(KEY_CREATED_AT, System.currentTimeMillis());
                    return db.insert(table, null, cv);
                }
            } catch (SQLiteException e) {
                Q1LogUtils.e(Q1Tag.Q1_REPORT, "database add data failed, error msg :" + e.getMessage());
                // deleteDatabase only closes the helper, so the next getWritableDatabase reopens
                // the same file with its rows.
                mDb.deleteDatabase();
            }
        } catch (Throwable th) {
        }
        return -1;
    }

    /**
     * Returns all rows with no filter or ordering. If the database cannot be opened, the handle is
     * null or reading fails, it returns whatever was collected so far, possibly empty; the body
     * never returns null.
     */
    public List<CrashDBBean> queryHistoryList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 116, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        List<CrashDBBean> list = new ArrayList<>();
        synchronized (mDb) {
            SQLiteDatabase db;
            try {
                db = mDb.getWritableDatabase();
            } catch (SQLiteException e) {
                e.printStackTrace();
                return list;
            }
            if (db == null) {
                return list;
            }
            Cursor cursor = null;
            try {
                cursor = db.query(Table.EVENTS.getName(), null, null, null, null, null, null);
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        // Column 0 is the id and column 1 the event JSON, as laid out in
                        // CREATE_EVENTS_TABLE; the created-at column is not read.
                        int id = cursor.getInt(0);
                        ReportBean reportBean = GsonUtils.toBean(cursor.getString(1), ReportBean.class);
                        list.add(new CrashDBBean(id, reportBean));
                        cursor.moveToNext();
                    }
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable th) {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Single-entry enum that supplies the table name used in every SQL statement here.
     */
    public enum Table {
        EVENTS("crash_events");

        public static ChangeQuickRedirect changeQuickRedirect;
        public final String mTableName;

        Table(String tableName) {
            this.mTableName = tableName;
        }

        public String getName() {
            return this.mTableName;
        }
    }

    /**
     * SQLiteOpenHelper opens the file on the first getWritableDatabase call and runs onCreate then
     * if the table does not yet exist.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        public DatabaseHelper(Context context, String name) {
            super(context, name, null, DB_VERSION);
        }

        /**
         * Closes open connections only; the file and its rows are kept.
         */
        public void deleteDatabase() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 117, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            this.close();
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            if (PatchProxy.proxy(new Object[]{db}, this, changeQuickRedirect, false, 118, new Class[]{SQLiteDatabase.class}, Void.TYPE).isSupported) {
                return;
            }
            db.execSQL(CREATE_EVENTS_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (PatchProxy.proxy(new Object[]{db, new Integer(oldVersion), new Integer(newVersion)}, this, changeQuickRedirect, false, 119, new Class[]{SQLiteDatabase.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Raising DB_VERSION discards every stored event, because the table is dropped and
            // rebuilt with no migration of old rows.
            db.execSQL("DROP TABLE IF EXISTS " + Table.EVENTS.getName());
            db.execSQL(CREATE_EVENTS_TABLE);
        }
    }
}
