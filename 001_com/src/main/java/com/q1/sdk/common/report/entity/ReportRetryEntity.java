/*
 * Pairs a ReportRequest with the millisecond wall-clock time when this wrapper was made. Both
 * fields are final.
 */
package com.q1.sdk.common.report.entity;

import com.q1.common.reporter.entity.ReportRequest;
import com.q1.meituan.robust.ChangeQuickRedirect;

/**
 * 上报重试实体类
 */
public class ReportRetryEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ReportRequest reportRequest;
    /**
     * Set as the object is made, so it records creation time, not when the request is sent.
     */
    public final long reportTime = System.currentTimeMillis();

    public ReportRetryEntity(ReportRequest request) {
        this.reportRequest = request;
    }

    public ReportRequest getReportRequest() {
        return this.reportRequest;
    }

    public long getReportTime() {
        return this.reportTime;
    }
}
