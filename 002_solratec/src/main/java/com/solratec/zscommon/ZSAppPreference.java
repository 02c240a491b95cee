/*
 * Persists app-level preferences (the first-opened flag, the package number and an annotation) in
 * the app_preference_info table through the ZSSQLiteHelper singleton. Each setter issues an update
 * with no selection and reports success only when the returned count is above zero. Each getter
 * reads the first row and falls back to false or null when the table has no rows.
 */
package com.solratec.zscommon;

import android.content.ContentValues;
import android.database.Cursor;

import com.solratec.db.ZSSQLiteHelper;
import com.solratec.model.ZSAppPreferenceModel;

public class ZSAppPreference {

    private static final String sTableName = "app_preference_info";

    /**
     * Only updates existing rows. If no row exists yet, nothing is written and the method returns
     * false.
     */
    public static boolean setAppFirstOpenedFlag() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("opened_flag", 1);
        long id = ZSSQLiteHelper.getInstance().update(sTableName, contentValues, null, null);
        return id > 0;
    }

    public static boolean getAppFirstOpenedFlag() {
        int ret = 0;
        // The loop keeps the last value read. When no row is returned, ret stays 0 and the result
        // is false.
        Cursor cursor = ZSSQLiteHelper.getInstance().query(sTableName, new String[]{"opened_flag"}, null, null, null, "1");
        while (cursor.moveToNext()) {
            ret = cursor.getInt(0);
        }
        cursor.close();
        // Any positive stored value counts as opened.
        return ret > 0;
    }

    public static boolean setPackageNo(String packNo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("package_no", packNo);
        long id = ZSSQLiteHelper.getInstance().update(sTableName, contentValues, null, null);
        return id > 0;
    }

    public static String getPackageNo() {
        String ret = null;
        // Returns null when the table is empty, and also when the column holds NULL.
        Cursor cursor = ZSSQLiteHelper.getInstance().query(sTableName, new String[]{"package_no"}, null, null, null, "1");
        while (cursor.moveToNext()) {
            ret = cursor.getString(0);
        }

        cursor.close();
        return ret;
    }

    public static boolean setAnnotation(String annotation) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("annotation", annotation);
        long id = ZSSQLiteHelper.getInstance().update(sTableName, contentValues, null, null);
        return id > 0;
    }

    public static String getAnnotation() {
        String annotation = null;
        Cursor cursor = ZSSQLiteHelper.getInstance().query(sTableName, new String[]{"annotation"},
                null, null, null, "1");
        while (cursor.moveToNext()) {
            annotation = cursor.getString(0);
        }
        cursor.close();
        return annotation;
    }

    /**
     * Returns null when the table has no rows. Otherwise it builds one model, looking up each
     * column by name.
     */
    public static ZSAppPreferenceModel getAppPreferenceInfo() {
        ZSAppPreferenceModel model = null;
        Cursor cursor = ZSSQLiteHelper.getInstance().query(sTableName, null, null, null, null, "1");
        while (cursor.moveToNext()) {
            model = new ZSAppPreferenceModel();
            int is_opened_flag_index = cursor.getColumnIndex("opened_flag");
            // The integer flag becomes a boolean: 0 gives false, and 1 or more gives true.
            model.setOpenedFlag(cursor.getInt(is_opened_flag_index) > 0);

            int package_no_index = cursor.getColumnIndex("package_no");
            model.setPackageNo(cursor.getString(package_no_index));

            int annotation_index = cursor.getColumnIndex("annotation");
            model.setAnnotation(cursor.getString(annotation_index));
        }
        cursor.close();
        return model;
    }
}
