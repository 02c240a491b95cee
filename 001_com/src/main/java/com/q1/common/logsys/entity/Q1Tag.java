/*
 * Enumerates the tags used to mark log entries, each paired with an int read through getValue.
 */
package com.q1.common.logsys.entity;

/**
 * 这个tag用于日志标记
 */
public enum Q1Tag {
    /**
     * Apart from Q1SDK_Android's 0, each value is a distinct power of two, so values can be OR-ed
     * into one bitmask.
     */
    Q1SDK_Android(0), Q1_INIT(1), Q1_LOGIN(2), Q1_PAY(4), Q1_USER_CENTER(8), Q1_RED_PACKET(16), Q1_HTTP(32),
    Q1_REPORT(64), Q1_JS_BRIDGE(128), Q1_AD(256), Q1_PUSH(512), Q1_SHARE(1024), Q1_LOCALE(2048),
    Q1_APM(4096), Q1_MENDER(8192), Q1_DEVICE(16384), Q1_UTILS(32768), Q1_CMP(65536),Q1_UNITED(131072),
    Q1_OTHER(262144),Q1_CUSTOMER(524288), Q1_UI(1048576);

    private int value;

    Q1Tag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
