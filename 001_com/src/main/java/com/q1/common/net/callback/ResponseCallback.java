package com.q1.common.net.callback;

/**
 * Result of one HTTP call, delivered on the main thread: onStart, then onSuccess (the body parsed
 * into T) or onFailure, then onFinish. The same members as the hot-patch stack's callback, whose
 * dispatch and parsing it shares.
 */
public interface ResponseCallback<T> extends com.q1.mender.http.callback.ResponseCallback<T> {
}
