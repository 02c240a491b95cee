/*
 * Empty onStart and onFinish defaults, leaving subclasses to handle success and failure.
 */
package com.q1.mender.http.callback;

public abstract class BaseResponseCallback<T> implements ResponseCallback<T> {
    @Override
    public void onFinish() {

    }

    @Override
    public void onStart() {

    }
}
