/*
 * Validates requests bound for the BC_START or BC_USER targets before passing them down the chain,
 * and lets other requests through untouched. The checks run against a rebuilt copy, and the
 * original request is what proceeds.
 */
package com.q1.sdk.common.report.interceptor.bc;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.report.BcReportEventCheck;

/**
 * @Description: (BC上报事件分发)
 */
public class BCActionDispatchInterceptor implements ReportInterceptor {

    /**
     * Returns true on the first BC_START or BC_USER target. An empty target list gives false.
     */
    private boolean isBcReport(ReportRequest request) {
        for (ReportTarget target : request.getReportTargets()) {
            if(target == ReportTarget.BC_START || target == ReportTarget.BC_USER) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }

    @Override
    public ThreadPoolType getThread() {
        return ReportInterceptor.super.getThread();
    }

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        // The copy carries the request's params, ext, action and targets, so the checks see the
        // same data while the original object goes on to chain.proceed.
        if(isBcReport(request)) {
            //检测
            ReportRequest tempRequest = new ReportRequest.Builder()
                    .params(request.getParamsMaps())
                    .ext(request.getReportExtMaps())
                    .action(request.getAction())
                    .target(request.getReportTargets())
                    .build();
            // Params are checked before the event. If either check throws, the exception leaves
            // intercept and the chain is not called.
            BcReportEventCheck.checkParams(tempRequest);
            BcReportEventCheck.checkEvent(tempRequest);
        }
        return chain.proceed(request);
    }

}
