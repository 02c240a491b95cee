/*
 * Requires that a request aimed at BC_START or BC_USER also targets THINKING_SDK, unless its ext
 * map holds the reportOnlyBc key. A request that keeps this rule continues down the chain, and one
 * that breaks it raises a RuntimeException instead.
 */
package com.q1.sdk.common.report.interceptor.bc;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.utils.log.Q1LogUtils;

/**
 * @Description: (BC参数检测)
 */
public class BCParameterInterceptor implements ReportInterceptor {

    /**
     * Ext key whose presence, whatever its value, lets a request skip the THINKING_SDK
     * requirement. It is public and non-final, so other code can read or reassign it.
     */
    public static String reportOnlyBcExt = "reportOnlyBc";

    private boolean existReportOnlyBcExt(ReportRequest request) {
        return request.getReportExtMaps().containsKey(reportOnlyBcExt);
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
        boolean reportSDK = false;
        boolean reportBC = false;
        // A single pass sets both flags, so the order of the targets does not matter.
        for (ReportTarget target : request.getReportTargets()) {
            if(target == ReportTarget.THINKING_SDK) {
                reportSDK = true;
            }
            if(target == ReportTarget.BC_START || target == ReportTarget.BC_USER) {
                reportBC = true;
            }
        }
        // The opt-out is tested before the rule, so a BC-only request carrying the key is logged
        // as a warning and proceeds instead of failing.
        if (existReportOnlyBcExt(request)) {
            Q1LogUtils.w(Q1Tag.Q1_REPORT, "当前事件只上报示例平台，不上报数数，event=" + request.getAction());
            return chain.proceed(request);
        }
        // For example, targets {BC_USER} without the key throw, while {BC_USER, THINKING_SDK} and
        // {THINKING_SDK} alone proceed.
        if (reportBC && !reportSDK) {
            throw new RuntimeException("上报BC必须上报SDK数数，事件：" + request.getAction());
        }
        return chain.proceed(request);
    }

}
