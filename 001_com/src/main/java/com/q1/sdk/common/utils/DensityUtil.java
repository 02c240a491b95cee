/*
 * Width of the activity's display from getMetrics, not getRealMetrics as DisplayUtil uses, so it
 * can be smaller than the physical screen.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class DensityUtil {

    /**
     * Width of the activity's display in pixels.
     */
    public static int getWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }
}
