/*
 * Fallback ReportCallback used when ReportCall.track() is given no callback: it only logs each
 * target's outcome, at error level with the exception message on failure and at info level with
 * the response on success.
 */
package com.q1.common.reporter.callback;

import android.text.TextUtils;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.core.ReportCall;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.util.CommLogUtils;

import java.util.HashSet;

public class DefaultReportCallback implements ReportCallback {
    /**
     * Joins target names with a comma after each one, so two targets give something like
     * BC_USER,THINKING_SDK, and an empty set gives an empty string.
     */
    private String getTargets(ReportCall call) {
        HashSet<ReportTarget> reportTargets = call.getRequest().getReportTargets();
        StringBuilder targets = new StringBuilder();
        for (ReportTarget target : reportTargets) {
            targets.append(target.name());
            targets.append(",");
        }
        return targets.toString();
    }

    @Override
    public void onFailed(ReportCall call, ReportTarget target, RuntimeException e) {
        String action = call.getRequest().getAction();
        // target is null when the executor rejected the call or the request had no targets, so it
        // is printed as null.
        CommLogUtils.e(Q1Tag.Q1_REPORT, String.format("上报目标, [ %s ] ，默认上报回调, [ %s ] 提交失败, result = ", target == null ? "null" : target.name(), TextUtils.isEmpty(action) ? "null" : action) + e.getMessage());

    }

    @Override
    public void onSuccess(ReportCall call, ReportTarget target, ReportResponse response) {
        String action = response.getRequest().getAction();
        CommLogUtils.i(Q1Tag.Q1_REPORT, String.format("上报目标, [ %s ] ，默认上报回调, [ %s ] 提交成功, result = ", target.name(), TextUtils.isEmpty(action) ? "null" : action) + response.toString());
    }
}
