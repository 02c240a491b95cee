package com.q1.sdk.callback;

/**
 * The SDK's internal request callback: the parsed data and the server message, or a code and
 * message.
 */
public interface InnerCallback<T> {

    void onSuccess(T data, String msg);

    void onFailure(int code, String msg);
}
