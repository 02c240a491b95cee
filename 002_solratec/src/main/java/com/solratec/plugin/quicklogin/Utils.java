/*
 * Converts the screen's pixel size to dp by dividing by the display density, then truncating
 * toward zero.
 */
package com.solratec.plugin.quicklogin;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in dp, for sizing the one-click login dialog.
 */
public class Utils {
    public static int getScreenDpWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, 1080 px at density 2.75 gives 392.7, which the cast cuts to 392.
        return (int) (dm.widthPixels / dm.density);
    }

    public static int getScreenDpHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.heightPixels / dm.density);
    }
}
