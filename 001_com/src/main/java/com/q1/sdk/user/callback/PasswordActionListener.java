/*
 * Callback for password input: a begin event, each changed input, a hint message, and a result
 * with a success flag, message, error code and data.
 */
package com.q1.sdk.user.callback;

public interface PasswordActionListener {

    void onBegin();

    void onInputChanged(String pwd);

    void onResult(boolean success, String msg, int errorCode, String data);

    void onHint(String msg);
}
