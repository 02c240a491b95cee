package com.q1.common.reporter.callback;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.reporter.entity.ReportResponse;

/** Outcome of a tracked event, once per target. */
public interface ReportCallback {
    void onSuccess(ReportCall call, ReportTarget target, ReportResponse response);

    void onFailed(ReportCall call, ReportTarget target, RuntimeException e);
}
