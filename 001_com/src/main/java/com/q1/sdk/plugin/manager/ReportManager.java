/*
 * Keeps one lazily built instance and forwards each report to Q1Logger under the init tag.
 */
package com.q1.sdk.plugin.manager;

import com.q1.common.logsys.Q1Logger;
import com.q1.sdk.common.constants.Q1Object;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a plug-in's report, by category, through the SDK's log reporter.
 */
public class ReportManager {

    private static volatile ReportManager sInstance;

    /**
     * Double-checked locking on a volatile field, so concurrent first calls still create only one
     * instance.
     */
    public static ReportManager getInstance() {
        if (sInstance == null) {
            synchronized (ReportManager.class) {
                if (sInstance == null) {
                    sInstance = new ReportManager();
                }
            }
        }
        return sInstance;
    }

    public void report(String category, Map<String, Object> payload) {
        // The payload is copied into a new HashMap, and a null payload becomes an empty map, so a
        // report is still sent.
        HashMap<String, Object> map = payload == null ? new HashMap<String, Object>() : new HashMap<>(payload);
        Q1Logger.report(category, map, Q1Object.Q1InitObject.getTag());
    }
}
