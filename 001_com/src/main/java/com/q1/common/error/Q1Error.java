package com.q1.common.error;

/** Base of the SDK's unchecked errors: each carries a code and a message. */
public abstract class Q1Error extends RuntimeException {
    public Q1Error() {
    }

    public Q1Error(String message) {
        super(message);
    }

    public Q1Error(String message, Throwable cause) {
        super(message, cause);
    }

    public Q1Error(Throwable cause) {
        super(cause);
    }

    public abstract int getErrorCode();

    public abstract String getErrorMessage();
}
