package com.q1.sdk.user.callback;

/**
 * Tracks sending a phone code; only the success callback receives a message.
 */
public interface PhoneCodeListener {
    void onSendStart();

    void onSendSuccess(String message);

    void onSendFailed();

}
