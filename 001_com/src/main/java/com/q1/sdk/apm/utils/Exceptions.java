package com.q1.sdk.apm.utils;

public class Exceptions {
    /** The message of the exception's cause, or of the exception itself when it has none. */
    public static String cause(Throwable e) {
        if (e == null) return "";
        return e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
    }
}
