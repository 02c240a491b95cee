/*
 * SQLite store for reports kept for later, opened as q1_report_retry.db through the app context by
 * a lazily created singleton. Callers insert a url with its serialized data, read all rows back in
 * id order, and delete a row by id once it is handled. The three data methods are synchronized on
 * the one instance.
 */
package com.q1.common.reporter.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.entity.EventDBEntity;

import java.util.ArrayList;
import java.util.List;

/** Stores reports that ran out of retries (table report_event: id, url, data). */
public class DatabaseAdapter extends SQLiteOpenHelper {
    private static final String TABLE = "report_event";
    private static volatile DatabaseAdapter sInstance;

    private DatabaseAdapter() {
        // Q1ContextWrapper must already hold a context when the first getInstance runs; the schema
        // version is 1.
        super(Q1ContextWrapper.getContext(), "q1_report_retry.db", null, 1);
    }

    /**
     * Double-checked locking over the volatile field builds one instance even when first calls
     * race.
     */
    public static DatabaseAdapter getInstance() {
        if (sInstance == null) {
            synchronized (DatabaseAdapter.class) {
                if (sInstance == null) {
                    sInstance = new DatabaseAdapter();
                }
            }
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, data BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public synchronized long insert(String url, byte[] data) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("data", data);
        // Returns the new row id, or -1 when SQLite rejects the insert.
        return getWritableDatabase().insert(TABLE, null, values);
    }

    public synchronized List<EventDBEntity> queryHistoryList() {
        List<EventDBEntity> events = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "url", "data"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                events.add(new EventDBEntity(cursor.getLong(0), cursor.getString(1), cursor.getBlob(2)));
            }
        }
        return events;
    }

    public synchronized void delete(long id) {
        // Deleting an id that no longer exists affects no row and raises no error.
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }
}
