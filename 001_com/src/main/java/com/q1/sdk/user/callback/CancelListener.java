/*
 * Callback with a single no-argument method, onCancel.
 */
package com.q1.sdk.user.callback;

public interface CancelListener {

    void onCancel();
}
