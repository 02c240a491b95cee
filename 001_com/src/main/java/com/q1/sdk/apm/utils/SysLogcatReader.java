package com.q1.sdk.apm.utils;

import com.q1.sdk.apm.bean.LogcatInfo;

/**
 * A reader of system log lines.
 */
public interface SysLogcatReader {
    interface Callback {
        void onReceiveLog(LogcatInfo logcatInfo);
    }
}
