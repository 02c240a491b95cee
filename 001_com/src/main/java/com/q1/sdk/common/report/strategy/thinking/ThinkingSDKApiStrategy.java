/*
 * Points the direct HTTP sender at the THINKING_SDK target with a fixed literal as its app id.
 */
package com.q1.sdk.common.report.strategy.thinking;

import com.q1.common.reporter.ReportTarget;

public class ThinkingSDKApiStrategy extends ThinkingApiStrategy {
    @Override
    public ReportTarget getReportTarget() {
        return ReportTarget.THINKING_SDK;
    }

    @Override
    public String appId() {
        return "YOUR_THINKING_APP_ID";
    }
}
