package com.q1.sdk.callback;

/**
 * Result of an open-API call: the value on success, or a code and message.
 */
public interface IQ1Callback<T> {

    void onSuccess(T result);

    void onError(int code, String msg);
}
