/*
 * Code and error message come from the ErrorMessage constant, while the exception's own getMessage
 * stays the text passed in.
 */
package com.q1.common.error;

public class Q1BaseError extends Q1Error {
    private final ErrorMessage errorMessage;

    public Q1BaseError(String message, ErrorMessage errorMessage) {
        super(message);
        this.errorMessage = errorMessage;
    }

    @Override
    public int getErrorCode() {
        return errorMessage.getCode();
    }

    @Override
    public String getErrorMessage() {
        return errorMessage.getMessage();
    }
}
