package com.q1.sdk.user.widget.floatball;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Window params of the float ball and of its leave area, both floating over the game activity.
 */
public class FloatBallWindowParams {

    /**
     * The ball: wrap content, placed by x/y from the top left, not focusable so the game keeps
     * its keys.
     */
    public static WindowManager.LayoutParams createParams(Context context) {
        WindowManager.LayoutParams params = createLayoutParams(context,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP);
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        return params;
    }

    public static WindowManager.LayoutParams createLayoutParams(Context context, int width, int height, int gravity) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = gravity;
        params.width = width;
        params.height = height;
        return params;
    }
}
