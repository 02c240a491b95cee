/*
 * Puts the real display size and density of the window's display into a JSON object of strings,
 * together with the status and navigation bar heights from DisplayUtil. An exception stops the
 * filling, so every key after the failing step is absent.
 */
package com.q1.sdk.common.utils.device.screen;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Window;

import com.q1.sdk.common.utils.DisplayUtil;

import org.json.JSONObject;

public class ScreenHelper {

    /**
     * "width", "height", "densityDpi", "getStatusBarHeight" and "getNavigationBarHeight" of the
     * activity's screen, in pixels.
     */
    public static JSONObject mobGetMobScreen(Activity activity, Window window) {
        JSONObject json = new JSONObject();
        try {
            DisplayMetrics metrics = new DisplayMetrics();
            // getRealMetrics includes the system bar areas, so width and height are the full panel
            // size.
            window.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            json.put("width", String.valueOf(metrics.widthPixels));
            json.put("height", String.valueOf(metrics.heightPixels));
            json.put("densityDpi", String.valueOf(metrics.densityDpi));
            json.put("getStatusBarHeight", String.valueOf(DisplayUtil.getStatusBarHeight(activity)));
            json.put("getNavigationBarHeight", String.valueOf(DisplayUtil.getNavigationBarHeight(activity)));
        } catch (Exception ignored) {
        }
        return json;
    }
}
