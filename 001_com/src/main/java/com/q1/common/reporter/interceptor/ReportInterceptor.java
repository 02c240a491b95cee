package com.q1.common.reporter.interceptor;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.common.thread.wheel.ThreadPoolType;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One step of a report's chain: return chain.proceed(request) to go on, or a response to stop.
 */
public interface ReportInterceptor {

    interface Chain {
        ReportRequest request();

        ReportResponse proceed(ReportRequest request);

        ArrayList<ReportStrategy> reportStrategies();

        HashSet<String> blackList();

        HashSet<String> whiteList();

        boolean isUsingBlack();

        boolean isUsingWhite();
    }

    ReportResponse intercept(Chain chain) throws RuntimeException;

    /** the platform whose targets this step serves; ALL for every target */
    ReportTarget.Platform targetPlatform();

    default ThreadPoolType getThread() {
        return ThreadPoolType.IO;
    }
}
