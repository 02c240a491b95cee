package com.q1.sdk.user.callback;

/**
 * Tracks sending a phone code; only the success callback receives the phone number.
 */
public interface PhoneCodeListener {
    void onSendStart();

    void onSendSuccess(String phone);

    void onSendFailed();

}
