/*
 * Screen and system-bar sizes for an activity. The full screen size comes from the real display
 * metrics, the orientation from the configuration, and the bar heights are looked up by name as
 * framework dimension resources.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class DisplayUtil {

    public static int[] getScreenWidthHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the areas under the system bars, so this is the whole screen.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getScreenWidth(Activity activity) {
        return getScreenWidthHeight(activity)[0];
    }

    public static boolean isScreenLandscape(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getStatusBarHeight(Activity activity) {
        return getDimen(activity.getResources(), "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        return getDimen(activity.getResources(), "navigation_bar_height");
    }

    private static int getDimen(Resources res, String name) {
        int id = res.getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 when the platform has no resource of that name, so the height
        // falls back to 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
