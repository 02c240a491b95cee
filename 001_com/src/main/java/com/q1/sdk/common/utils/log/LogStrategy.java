/*
 * Declares one output call per log level, each taking a tag and a message.
 */
package com.q1.sdk.common.utils.log;

/**
 * Where Q1LogUtils writes its lines.
 */
public interface LogStrategy {

    void v(String tag, String message);

    void d(String tag, String message);

    void i(String tag, String message);

    void w(String tag, String message);

    void e(String tag, String message);
}
