/*
 * Gives the SDK one lazily created access object over a database opened through ZSDataBaseHelper
 * with the Application that ZSApplication holds. Each insert, delete, update, raw statement and
 * query fetches the writable database from the helper and runs under the instance lock, so calls
 * from different threads run one at a time.
 */
package com.solratec.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solratec.opencore.ZSApplication;

/**
 * The SDK's one database access point, over the zs_data.db schema of ZSDataBaseHelper. Calls are
 * serialised because the log timer and the callers' threads share it.
 */
public class ZSSQLiteHelper {
    private static ZSSQLiteHelper sInstance;
    private final ZSDataBaseHelper mHelper;

    /**
     * ZSApplication must already hold the Application when getInstance first runs, or the helper
     * is built with a null context.
     */
    private ZSSQLiteHelper() {
        mHelper = new ZSDataBaseHelper(ZSApplication.getApplication());
    }

    public static synchronized ZSSQLiteHelper getInstance() {
        if (sInstance == null) {
            sInstance = new ZSSQLiteHelper();
        }
        return sInstance;
    }

    private SQLiteDatabase db() {
        return mHelper.getWritableDatabase();
    }

    public synchronized long addRecord(String table, ContentValues values) {
        return db().insert(table, null, values);
    }

    public synchronized int delete(String table, String where, String[] args) {
        return db().delete(table, where, args);
    }

    public synchronized int update(String table, ContentValues values, String where, String[] args) {
        return db().update(table, values, where, args);
    }

    public synchronized void execSQL(String sql) {
        db().execSQL(sql);
    }

    /**
     * Shorter form of the query below, with no ordering and no row limit.
     */
    public synchronized Cursor query(String table, String[] columns, String where, String[] args) {
        return query(table, columns, where, args, null, null);
    }

    /**
     * Grouping and having are always null here; orderBy and limit pass straight through, so a
     * limit of "50" returns at most 50 rows.
     */
    public synchronized Cursor query(String table, String[] columns, String where, String[] args,
                                     String orderBy, String limit) {
        return db().query(table, columns, where, args, null, null, orderBy, limit);
    }
}
