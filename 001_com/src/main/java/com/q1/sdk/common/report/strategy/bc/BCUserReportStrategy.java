/*
 * Binds the BC_USER report target to the URL Router builds for LOG_LOGIN_V2, leaving all other
 * sending behaviour to BCCommonStrategy.
 */
package com.q1.sdk.common.report.strategy.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.strategy.BCCommonStrategy;
import com.q1.sdk.common.http.Router;

/**
 * bc人员的上报策略
 */
public class BCUserReportStrategy extends BCCommonStrategy {

    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.BC_USER;
    }

    @Override
    public String getUrl() {
        return Router.makeUrl(Router.Cmd.LOG_LOGIN_V2);
    }
}
