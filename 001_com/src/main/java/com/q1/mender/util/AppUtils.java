/*
 * Reads the installed package's versionCode; any exception during the lookup, such as a missing
 * package, gives -1.
 */
package com.q1.mender.util;

import android.content.Context;

public class AppUtils {
  /** the app's versionCode, -1 when unknown */
  public static int getAppVersionCode(Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (Exception e) {
      return -1;
    }
  }
}
