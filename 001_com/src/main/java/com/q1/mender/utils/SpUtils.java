/*
 * Wraps one private SharedPreferences file in static getters and setters. init must run before any
 * of them, because until then sSp is null.
 */
package com.q1.mender.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The hot patch's SharedPreferences "mender_sp"; init(context) first. */
public class SpUtils {
  private static SharedPreferences sSp;

  public static void init(Context context) {
    // Later init calls keep the first instance, and the stored context is the application context,
    // not the caller's.
    if (sSp == null) {
      sSp = context.getApplicationContext().getSharedPreferences("mender_sp", Context.MODE_PRIVATE);
    }
  }

  public static int getInt(String key, int defValue) {
    return sSp.getInt(key, defValue);
  }

  public static void putInt(String key, int value) {
    // apply writes to disk in the background, while the new value can be read at once.
    sSp.edit().putInt(key, value).apply();
  }

  public static String getString(String key) {
    return sSp.getString(key, "");
  }

  public static void putString(String key, String value) {
    sSp.edit().putString(key, value).apply();
  }
}
