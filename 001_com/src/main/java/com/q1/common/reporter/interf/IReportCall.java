/*
 * Contract of a tracked event call: track it with or without a callback for the outcome.
 */
package com.q1.common.reporter.interf;

import com.q1.common.reporter.callback.ReportCallback;

public interface IReportCall {
    void track();

    void track(ReportCallback callback);
}
