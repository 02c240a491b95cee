package com.q1.sdk.push.callback;

/**
 * STAND-IN: the push module's result callback.
 */
public interface PushResultCallback<T> {

    void onResult(T result);
}
