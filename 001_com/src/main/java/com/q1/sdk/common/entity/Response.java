/*
 * Holds the server's reply envelope as public fields with plain getters and setters; result is the
 * payload typed by the caller's T, and the other fields carry status and error text.
 */
package com.q1.sdk.common.entity;

/**
 * The server's reply envelope: errorCode 0 is success, result carries the payload.
 */
public class Response<T> {

    public T result;
    public int errorCode;
    public int code;
    public String message;
    public String data;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints every field, with result last through its own toString, so a missing payload
        // shows as null.
        return "Response{errorCode=" + errorCode + ", code=" + code + ", message='" + message + "', data='" + data
                + "', result=" + result + "}";
    }
}
