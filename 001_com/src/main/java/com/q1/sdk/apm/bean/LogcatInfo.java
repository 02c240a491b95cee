package com.q1.sdk.apm.bean;

/**
 * One line of this process's log.
 */
public class LogcatInfo {
    public final String line;

    public LogcatInfo(String line) {
        this.line = line;
    }

    @Override
    public String toString() {
        return line;
    }
}
