/*
 * Forwards four game-progress events, selectServer, create, login and upgrade, to the plugin
 * manager's report call for the BC platform. Every request is then passed on unchanged, so this
 * interceptor never blocks or alters a report.
 */
package com.q1.sdk.common.report.interceptor.channel;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.sdk.plugin.PluginManager;

/**
 * 上报拦截给渠道 用于渠道打点上报
 */
public class ChannelReportInterceptor implements ReportInterceptor {

    @Override
    public ReportResponse intercept(Chain chain) throws RuntimeException {
        ReportRequest request = chain.request();
        int operate;
        String action = request.getAction();
        if (TextUtils.isEmpty(action)) {
            // An empty or null action skips the plugin and goes straight down the chain.
            return chain.proceed(request);
        }
        // The operate code is only compared with -1: "login" maps to 2 and is forwarded with its
        // ext map, while an action such as "pay" falls to -1 and is not.
        switch (action) {
            case "selectServer":
                operate = 0;
                break;
            case "create":
                operate = 1;
                break;
            case "login":
                operate = 2;
                break;
            case "upgrade":
                operate = 3;
                break;
            default:
                operate = -1;
                break;
        }
        if (operate != -1) {
            PluginManager.sharedInstance()
                    .report(action, request.getReportExtMaps());
        }

        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.BC;
    }
}
