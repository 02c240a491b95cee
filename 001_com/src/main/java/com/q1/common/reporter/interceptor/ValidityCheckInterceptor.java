/*
 * Rejects invalid events before any later step runs, returning -1 with a reason instead of calling
 * proceed.
 */
package com.q1.common.reporter.interceptor;

import android.text.TextUtils;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;

/** First step: an event needs an action, and neither the black list nor the white list may exclude it. */
public class ValidityCheckInterceptor implements ReportInterceptor {
    @Override
    public ReportResponse intercept(Chain chain) {
        ReportRequest request = chain.request();
        String action = request.getAction();
        String msg = null;
        // Checks run in order and the first match wins: a null or empty action, then the black
        // list, then the white list.
        if (TextUtils.isEmpty(action)) {
            msg = "action is empty";
        } else if (chain.isUsingBlack() && chain.blackList().contains(action)) {
            msg = "action [" + action + "] in black list";
        } else if (chain.isUsingWhite() && !chain.whiteList().contains(action)) {
            msg = "action [" + action + "] not in white list";
        }
        if (msg != null) {
            return new ReportResponse.ReportResponseBuilder().request(request).code(-1).msg(msg).build();
        }
        return chain.proceed(request);
    }

    @Override
    public ReportTarget.Platform targetPlatform() {
        return ReportTarget.Platform.ALL;
    }
}
