// Stand-in for the iQIYI conversion SDK's settings (com.iqiyi.qilin.trans.TransParam).
package com.iqiyi.qilin.trans;

public class TransParam {
    public enum LogLevel { LOG_DEBUG, LOG_INFO, LOG_ERROR }
}
