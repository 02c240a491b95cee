/*
 * An error that carries an IErrorEnum category along with the usual message and cause. Each
 * constructor passes message and cause to Q1Error and keeps the category, which may be null.
 */
package com.q1.sdk.common.exception;

import com.q1.common.error.Q1Error;

public class Q1SdkError extends Q1Error {
    @Override
    public int getErrorCode() {
        return 0;
    }

    /**
     * The stored message and category are ignored here: the code is always 0 and this getter
     * returns null.
     */
    @Override
    public String getErrorMessage() {
        return null;
    }

    public IErrorEnum mErrorEnum;

    public Q1SdkError(IErrorEnum errorEnum) {
        mErrorEnum = errorEnum;
    }

    public Q1SdkError(String message, IErrorEnum errorEnum) {
        super(message);
        mErrorEnum = errorEnum;
    }

    public Q1SdkError(String message, Throwable cause, IErrorEnum errorEnum) {
        super(message, cause);
        mErrorEnum = errorEnum;
    }

    public Q1SdkError(Throwable cause, IErrorEnum errorEnum) {
        super(cause);
        mErrorEnum = errorEnum;
    }
}
