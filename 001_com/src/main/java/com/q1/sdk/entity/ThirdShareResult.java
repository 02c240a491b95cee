package com.q1.sdk.entity;

/**
 * Outcome of a share to a third-party app.
 */
public class ThirdShareResult extends Result {
    private boolean mSuccess;

    public ThirdShareResult(boolean success, int code, String message) {
        mSuccess = success;
        mResult = code;
        mMessage = message;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
