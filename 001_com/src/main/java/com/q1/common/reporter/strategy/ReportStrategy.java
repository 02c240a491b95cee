package com.q1.common.reporter.strategy;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;

/** Sends the events of one target to its receiver. */
public interface ReportStrategy {
    ReportTarget getReportTarget();

    StrategyResponse report(ReportRequest request);
}
