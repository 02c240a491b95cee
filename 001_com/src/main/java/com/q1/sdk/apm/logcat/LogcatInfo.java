package com.q1.sdk.apm.logcat;

/**
 * The log line as the logcat reader hands it on; the same type as bean.LogcatInfo.
 */
public class LogcatInfo extends com.q1.sdk.apm.bean.LogcatInfo {
    public LogcatInfo(String line) {
        super(line);
    }
}
