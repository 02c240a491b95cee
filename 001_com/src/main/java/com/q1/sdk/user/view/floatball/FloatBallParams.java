package com.q1.sdk.user.view.floatball;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Window params of the status bar view: a full-height, zero-width window that takes no touch,
 * used only to measure the status bar.
 */
public class FloatBallParams {

    public static WindowManager.LayoutParams create(Context context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.TRANSPARENT;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.width = 0;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        return params;
    }
}
