package com.q1.sdk.common.entity;

/**
 * An error body of the server: errorCode, message and data.
 */
public class ErrorEntity {

    public int errorCode;
    public String message;
    public String data;

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
