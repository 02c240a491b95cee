package com.q1.sdk.apm.report;

import com.q1.sdk.apm.bean.ReportBean;

/**
 * The hook through which the SDK reports APM events.
 */
public interface ReportCallbackV2 {
    void apmReportEventV2(ReportBean reportBean);
}
