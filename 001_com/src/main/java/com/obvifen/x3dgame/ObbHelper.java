package com.obvifen.x3dgame;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;

/**
 * Where the game's expansion file (OBB) lies. The manifest's boolean meta-data X3D_OPEN_OBB says
 * whether the game ships one; its path is the main expansion file of this version in the app's
 * OBB folder.
 */
public class ObbHelper {
    private static final String TAG = "ObbHelper";

    public static boolean IsOpenObb(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.getBoolean("X3D_OPEN_OBB", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns null when the OBB folder or the package's version can't be read.
     */
    public static String GetObbPath(Context context) {
        File obbDir = context.getObbDir();
        if (obbDir == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return new File(obbDir, "main." + info.versionCode + "." + context.getPackageName() + ".obb").getAbsolutePath();
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "GetObbPath: " + e.getMessage());
            return null;
        }
    }
}
