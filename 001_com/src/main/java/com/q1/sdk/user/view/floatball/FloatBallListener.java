package com.q1.sdk.user.view.floatball;

/**
 * Told when the status bar view is laid out again, so the float ball can re-measure the screen.
 */
public interface FloatBallListener {
    void onLayoutChanged();
}
