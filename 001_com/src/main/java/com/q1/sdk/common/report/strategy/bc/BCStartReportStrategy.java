/*
 * Report strategy for the BC_START target. It keeps BCCommonStrategy's behaviour but sends reports
 * to the URL Router builds for LOG_START_V2.
 */
package com.q1.sdk.common.report.strategy.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.strategy.BCCommonStrategy;
import com.q1.sdk.common.http.Router;

public class BCStartReportStrategy extends BCCommonStrategy {

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.BC_START;
    }

    @Override
    public String getUrl() {
        return Router.makeUrl(Router.Cmd.LOG_START_V2);
    }
}
