/*
 * Pairs a numeric error code with its text; Q1BaseError reads both from the constant it carries.
 */
package com.q1.common.error;

public enum ErrorMessage {
    NET_ERROR(-10000, "network error");

    private final int code;
    private final String message;

    ErrorMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
