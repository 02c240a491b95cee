/*
 * Same empty start and finish hooks, fixed to String response data.
 */
package com.q1.mender.http.callback;

public abstract class StringResponseCallback implements ResponseCallback<String> {

    @Override
    public void onFinish() {

    }

    @Override
    public void onStart() {

    }
}
