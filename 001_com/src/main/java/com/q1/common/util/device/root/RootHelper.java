/*
 * Reports whether a file exists at any of a fixed list of su paths.
 */
package com.q1.common.util.device.root;

import android.content.Context;

import java.io.File;

public class RootHelper {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"};

    /** whether an su binary is present */
    public static boolean mobileRoot(Context context) {
        // Only existence is tested, and the first path found ends the search.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
