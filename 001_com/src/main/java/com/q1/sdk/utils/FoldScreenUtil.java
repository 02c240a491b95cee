/*
 * Decides whether an Activity is on a large or fold-open screen, using two separate tests.
 * isBigScreen estimates the physical diagonal in inches from the display metrics. isLargeWindow
 * checks whether the window is close to square. Both return false for a null activity and log the
 * measured values.
 */
package com.q1.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.utils.log.Q1LogUtils;

public class FoldScreenUtil {
    // 长宽之比小于1.5视为折叠屏大屏模式
    public static final float MIN_ASPECT = 1.5f;

    /**
     * 根据display的dpi判断是否为折叠屏大屏模式
     */
    public static boolean isBigScreen(Activity activity) {
        if (activity == null) {
            return false;
        }
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int w_px = dm.widthPixels;
        int h_px = dm.heightPixels;
        // Pixels divided by pixels-per-inch on each axis gives physical inches, e.g. 1600 px / 320
        // xdpi = 5 in and 2560 px / 320 ydpi = 8 in.
        double w_dip = w_px / dm.xdpi;
        double h_dip = h_px / dm.ydpi;
        // Continuing the example, sqrt(25 + 64) ≈ 9.43 in, which is at least 7, so the result is
        // true.
        float screenInches = (float) Math.sqrt(Math.pow(w_dip, 2) + Math.pow(h_dip, 2));
        boolean isBigScreen = screenInches >= 7.0F;
        Q1LogUtils.i(Q1Tag.Q1_UTILS, "FoldScreenUtil->isBigScreen | screen inches: " + screenInches);
        return isBigScreen;
    }

    /**
     * 判断当前 window 的长宽比是否为折叠屏大屏模式
     */
    public static boolean isLargeWindow(Activity activity) {
        if (activity == null) {
            return false;
        }
        float longSide, shortSide;
        // From API 30 the current window bounds are used, so a split or resized window is measured
        // rather than the whole display. Older versions fall back to the display metrics.
        if (Build.VERSION.SDK_INT >= 30) {
            Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
            longSide = Math.max(bounds.width(), bounds.height());
            shortSide = Math.min(bounds.width(), bounds.height());
        } else {
            DisplayMetrics dm = activity.getResources().getDisplayMetrics();
            int w_px = dm.widthPixels;
            int h_px = dm.heightPixels;
            longSide = Math.max(w_px, h_px);
            shortSide = Math.min(w_px, h_px);
        }
        // Orientation doesn't matter because the long side is always divided by the short one,
        // e.g. 2200x1800 gives 1.22 (true) and 2400x1080 gives 2.22 (false).
        boolean isLargeWindow = longSide / shortSide < MIN_ASPECT;
        Q1LogUtils.i(Q1Tag.Q1_UTILS, "FoldScreenUtil->isLargeWindow | longSide: " + longSide + ", shortSide: " + shortSide);
        return isLargeWindow;
    }
}
