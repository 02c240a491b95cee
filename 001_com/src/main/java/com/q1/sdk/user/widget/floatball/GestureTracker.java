/*
 * Wraps a VelocityTracker that is obtained on the first addMovement and released by recycle.
 * computeVelocity must run before the getters so that they reflect the latest movements.
 */
package com.q1.sdk.user.widget.floatball;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * Tracks the velocity of a float ball drag, in pixels per second.
 */
public class GestureTracker {

    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    public VelocityTracker tracker;

    public GestureTracker(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void addMovement(MotionEvent event) {
        if (tracker == null) {
            tracker = VelocityTracker.obtain();
        }
        tracker.addMovement(event);
    }

    public void computeVelocity() {
        if (tracker != null) {
            // Units of 1000 give pixels per second, capped in magnitude at the system's maximum
            // fling velocity.
            tracker.computeCurrentVelocity(1000, maxFlingVelocity);
        }
    }

    public float getXVelocity() {
        // 0 when no movement has been added since the last recycle.
        return tracker == null ? 0 : tracker.getXVelocity();
    }

    public float getYVelocity() {
        return tracker == null ? 0 : tracker.getYVelocity();
    }

    public int getMinFlingVelocity() {
        return minFlingVelocity;
    }

    public void recycle() {
        if (tracker != null) {
            tracker.recycle();
            // Cleared so the next addMovement obtains a fresh tracker.
            tracker = null;
        }
    }
}
