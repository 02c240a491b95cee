/*
 * Callback pair for success or failure, each carrying a T.
 */
package com.q1.sdk.user.login;

public interface ResultListener<T> {

    void onSuccess(T msg);

    void onFailure(T msg);
}
