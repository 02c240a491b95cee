/*
 * Generic callback that delivers a result of type T together with a description string.
 */
package com.q1.sdk.user.callback;

public interface ResultCallback<T> {
    void onResult(T result, String desc);

}
