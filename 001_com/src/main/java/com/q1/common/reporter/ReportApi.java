/*
 * Entry point of the reporting API: each call returns a fresh builder with only the action set, so
 * every chain starts an independent event.
 */
package com.q1.common.reporter;

import com.q1.common.reporter.entity.ReportRequest;

/**
 * ReportApi.action(name).params(..).ext(..).target(..).track(): builds and tracks one event.
 */
public class ReportApi {
    public static ReportRequest.Builder action(String action) {
        return new ReportRequest.Builder().action(action);
    }
}
