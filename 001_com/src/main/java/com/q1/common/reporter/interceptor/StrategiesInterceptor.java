/*
 * Ends the chain without calling proceed. It runs the chain's strategies one after another on the
 * calling thread and folds their outcomes into one response.
 */
package com.q1.common.reporter.interceptor;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;

import java.util.List;

/**
 * Last step: hands the request to each strategy of its target. Code 0 when all accepted it; an
 * exception or a failing strategy gives -1 with its message.
 */
public class StrategiesInterceptor implements ReportInterceptor {
    @Override
    public ReportResponse intercept(Chain chain) {
        ReportRequest request = chain.request();
        List<ReportStrategy> strategies = chain.reportStrategies();
        // Having no strategy counts as a failure, not as an empty success.
        if (strategies == null || strategies.isEmpty()) {
            return new ReportResponse.ReportResponseBuilder().request(request).code(-1).msg("no report strategy").build();
        }
        // Gathers one message per failing strategy, each ending in ';'.
        StringBuilder failed = new StringBuilder();
        for (ReportStrategy strategy : strategies) {
            // Every strategy is tried even after an earlier one fails, so one failing receiver
            // does not stop the others.
            try {
                StrategyResponse response = strategy.report(request);
                // A null response counts as a failure.
                if (response == null || response.getCode() != 0) {
                    failed.append(response == null ? "null response" : response.getMsg()).append(';');
                }
            } catch (RuntimeException e) {
                // Only RuntimeExceptions are caught here; an exception with no message appends
                // "null;".
                failed.append(e.getMessage()).append(';');
            }
        }
        // Any failure gives -1, e.g. a pass then a throw of "timeout" gives code -1 and msg
        // "timeout;"; when all pass, the code is 0 and msg is empty.
        return new ReportResponse.ReportResponseBuilder().request(request)
                .code(failed.length() == 0 ? 0 : -1).msg(failed.toString()).build();
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }
}
