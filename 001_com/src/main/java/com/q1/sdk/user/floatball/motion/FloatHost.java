/*
 * The calls a view-like host offers AnimatedScroller: posting steps, moving its bounds and
 * dismissing itself.
 */
package com.q1.sdk.user.floatball.motion;

import android.content.Context;

/**
 * @Desc: 浮动 Host
 */
public interface FloatHost {

    void dismiss();

    void updateBounds(int oldX, int oldY, int newX, int newY);

    Context getContext();

    boolean post(Runnable runnable);

    boolean removeCallbacks(Runnable runnable);
}
