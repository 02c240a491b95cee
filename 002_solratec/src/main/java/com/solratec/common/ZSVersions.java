package com.solratec.common;

/**
 * Version of this SDK, sent with pay orders and reports.
 */
public class ZSVersions {
    private static final String SDK_VERSION = "1.0";
    private static ZSVersions sInstance;

    public static synchronized ZSVersions getInstance() {
        if (sInstance == null) {
            sInstance = new ZSVersions();
        }
        return sInstance;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }
}
