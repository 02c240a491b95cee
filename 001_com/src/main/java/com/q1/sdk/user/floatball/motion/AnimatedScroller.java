/*
 * Moves a FloatHost along a linear Scroller animation by reposting itself on the host for each
 * step. A start method sets up the Scroller and posts this runnable. Each run passes the step from
 * the last position to the current one through updateBounds, and once the Scroller finishes, the
 * host is dismissed.
 */
package com.q1.sdk.user.floatball.motion;

import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

/**
 * @Desc: 动画滚动控制器
 */
public class AnimatedScroller implements Runnable {
    public FloatHost host;
    public Scroller scroller;
    /**
     * Default length in milliseconds. startScrollWithDuration overwrites it, so later scrollBy
     * calls reuse the last duration given.
     */
    public int duration = 250;
    /**
     * Last x and y position
     */
    public int lastX, lastY;

    public AnimatedScroller(FloatHost host) {
        this.host = host;
        this.scroller = new Scroller(host.getContext(), new LinearInterpolator());
    }

    public void scrollBy(int dx, int dy) {
        scrollByDuration(dx, dy, duration);
    }

    public void scrollByDuration(int dx, int dy, int duration) {
        startScrollWithDuration(0, 0, dx, dy, duration);
    }

    public void startScroll(int startX, int startY, int dx, int dy) {
        startScrollWithDuration(startX, startY, dx, dy, duration);
    }

    public void startScrollWithDuration(int startX, int startY, int dx, int dy, int duration) {
        this.duration = duration;

        scroller.startScroll(startX, startY, dx, dy, duration);
        // Removing before posting leaves only one pending run, even when a scroll restarts in the
        // middle of an animation.
        host.removeCallbacks(this);
        host.post(this);
        lastX = startX;
        lastY = startY;
    }

    public boolean isScrolling() {
        return !scroller.isFinished();
    }

    @Override
    public void run() {
        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            host.updateBounds(lastX, lastY, x, y);

            host.post(this);

            lastX = x;
            lastY = y;
        } else {
            host.removeCallbacks(this);
            host.dismiss();
        }
    }
}
