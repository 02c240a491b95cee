/*
 * Receives the lifecycle events of an animation: start, progress, timeout, stop and pause.
 */
package com.q1.sdk.user.drawing;

public interface AnimationCallback {
    void onStart();
    void onProgress(int failCount);
    void onTimeout(long elapsedMillis);
    void onStop();
    void onPause();
}
