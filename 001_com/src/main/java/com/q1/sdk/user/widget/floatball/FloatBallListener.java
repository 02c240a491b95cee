package com.q1.sdk.user.widget.floatball;

import android.view.MotionEvent;

/**
 * Receives every touch event of the float ball before the ball handles it.
 */
public interface FloatBallListener {
    void onTouchEvent(MotionEvent event);
}
