/*
 * Writes messages to Android's log: the setters choose a default tag, an on switch and a minimum
 * level, and print checks the switch and level before each write.
 */
package com.zx.log;

import android.util.Log;

/**
 * Writes log lines under one tag, from a minimum level, when enabled.
 */
public class LogPrinter {
    private String tag = "LogPrinter";
    private boolean logEnabled;
    private int logLevel;

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void print(int level, String tag, String message, Throwable e) {
        // Nothing prints until setLogEnabled(true), because the flag starts false; with logLevel
        // 4, a call at level 3 returns here.
        if (!logEnabled || level < logLevel) {
            return;
        }
        String text = message == null ? "" : message;
        if (e != null) {
            text += '\n' + Log.getStackTraceString(e);
        }
        Log.println(level, tag == null ? this.tag : tag, text);
    }
}
