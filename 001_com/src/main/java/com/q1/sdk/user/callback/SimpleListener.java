/*
 * Callback with a single no-argument method, onDone.
 */
package com.q1.sdk.user.callback;

public interface SimpleListener {
    void onDone();
}
