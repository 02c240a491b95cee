package com.q1.common.reporter;

import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.entity.ReportRequest;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Reporter state: its config, whether the SDK finished setting it up, and the requests tracked
 * before that (replayed by ReportRetry.retryInitBeforeRequests).
 */
public class ReportRepository {
    private static final ReportRepository sInstance = new ReportRepository();
    private final ReportConfig config = new ReportConfig();
    private final Queue<ReportRequest> initBeforeSdkReport = new ConcurrentLinkedQueue<>();
    private volatile boolean init;

    public static ReportRepository getInstance() {
        return sInstance;
    }

    public ReportConfig getConfig() {
        return config;
    }

    public boolean isInit() {
        return init;
    }

    /** Once set, reports are dispatched and the stored failed reports are replayed. */
    public void setInit(boolean init) {
        this.init = init;
        if (init) {
            ReportRetry.getInstance().enqueueDBEvents();
        }
    }

    public void addInitBeforeSdkReport(ReportRequest request) {
        initBeforeSdkReport.add(request);
    }

    public Queue<ReportRequest> getInitBeforeSdkReport() {
        return initBeforeSdkReport;
    }
}
