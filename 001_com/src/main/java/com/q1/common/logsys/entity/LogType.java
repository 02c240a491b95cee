package com.q1.common.logsys.entity;

public enum LogType {
    /** a plain log line */
    LOG,
    /** a tracking event: its action is reported */
    REPORT
}
