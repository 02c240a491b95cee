package com.q1.sdk.apm.report;

import java.util.Map;

/**
 * The older report hook: one map holding "action" and the event's fields.
 */
public interface ReportCallback {
    void apmReportEvent(Map<String, Object> map);
}
