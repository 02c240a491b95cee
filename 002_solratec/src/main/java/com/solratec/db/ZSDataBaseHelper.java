/*
 * Owns the local SQLite database zs_data.db at schema version 2 through Android's
 * SQLiteOpenHelper, which calls onCreate when the database does not yet exist and onUpgrade when
 * the stored version is lower than db_version. onCreate builds the log, user_info and
 * app_preference_info tables and seeds one preference row. onUpgrade brings an older user_info up
 * to date by adding the Facebook and Google binding columns, each only when getTableSql shows it
 * is absent.
 */
package com.solratec.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.jetbrains.annotations.Nullable;

public class ZSDataBaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper run onUpgrade on existing databases, while fresh
     * installs go straight to onCreate, whose user_info table already has both binding columns.
     */
    private static final int db_version = 2;
    private static final String DB_NAME = "zs_data.db";

    public ZSDataBaseHelper(@Nullable Context context) {
        super(context, DB_NAME, null, db_version);
    }
    /**
     * onCreate函数中创建表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table if not exists log(" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT," +//id自增长
                "tag TEXT NOT NULL," +
                "log TEXT NOT NULL," +
                "level int NOT NULL," +
                "record_time INTEGER NOT NULL," +
                "batch_id varchar(100) NOT NULL" +
                ");";
        db.execSQL(sql);

        sql = "create table if not exists user_info(" +
                "token_type varchar(100) not null," +
                "token text not null," +
                "refresh_token text not null," +
                "password varchar(50)," +
                "login_type int," +
                "expires_in INTEGER not null," +
                "expires_end INTEGER not null," +
                "login_sdk_str text," +
                "account varchar(100)," +
                "open_id varchar(200) PRIMARY KEY not null,"+
                "nick_name varchar(100)," +
                "mobile varchar(50)," +
                "player_id varchar(50)," +
                "picture varchar(500)," +
                "is_formal int not null," +
                "is_bind_wechat int not null," +
                "real_name_state int not null," +
                "is_bind_facebook int not null," +
                "is_bind_google int not null" +
                ");";

        db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS app_preference_info("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "opened_flag INT NOT NULL DEFAULT 0,"
                + "package_no varchar(100),"
                + "annotation text"
                + ");";
        db.execSQL(sql);

        // This inserts a single row with opened_flag 0 only when the table is empty, so running it
        // again never adds a second row; the other columns stay null and id is assigned
        // automatically.
        sql = "INSERT INTO app_preference_info(opened_flag) SELECT 0 WHERE NOT EXISTS (SELECT * FROM app_preference_info);";
        db.execSQL(sql);
    }
    /**
     * onUpgrade函数中更新表的结构
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //判断是否已经存在要新增的is_bind_facebook字段，如果不存在，则增加这个字段
        if (oldVersion < newVersion){
            String tableInfo = getTableSql(db, "user_info");
            // contains is a plain substring test on the whole CREATE TABLE text, so the column
            // counts as present if its name appears anywhere in that statement.
            if (!tableInfo.contains("is_bind_facebook")){
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given,
                // and DEFAULT 0 also fills every existing row.
                String sql = "ALTER TABLE user_info ADD COLUMN is_bind_facebook int not null DEFAULT 0;";
                db.execSQL(sql);
            }
            //判断是否已经存在要新增的is_bind_google字段，如果不存在，则增加这个字段
            if (!tableInfo.contains("is_bind_google")){
                String sql = "ALTER TABLE user_info ADD COLUMN is_bind_google int not null DEFAULT 0;";
                db.execSQL(sql);
            }
        }
    }
    /**
     * 获取表的SQL语句,用以判断某个字段是否已经存在
     */
    private String getTableSql(SQLiteDatabase sqLite,String tableName){
        String sql = "";
        // sqlite_master stores the CREATE statement of each table. If no table has this name, the
        // loop never runs and the empty string is returned; if rows are found, the loop keeps the
        // value from the last one.
        Cursor cursor = sqLite.query("sqlite_master", new String[]{"sql"}, "type=? and name=?", new String[]{"table",tableName}, null, null, null);
        while (cursor.moveToNext()){
            sql = cursor.getString(0);
        }
        cursor.close();
        return sql;
    }
}
