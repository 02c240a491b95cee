/*
 * Walks a request through an ordered interceptor list: each proceed() builds the next chain at
 * index + 1 and hands it to the interceptor at the current index, which may call proceed again to
 * pass control on. Every chain in one walk shares the same interceptor list, strategy list and
 * request, and reads its black and white list settings from the repository config taken when that
 * chain is built.
 */
package com.q1.common.reporter.core;

import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.entity.ReportConfig;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.ReportResponse;
import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class RealInterceptorChain implements ReportInterceptor.Chain {

    private final List<ReportInterceptor> reportInterceptors;
    private final ArrayList<ReportStrategy> reportStrategies;
    private final int index;
    private final ReportRequest request;
    private ReportConfig config;
    public RealInterceptorChain(List<ReportInterceptor> reportInterceptors, ArrayList<ReportStrategy> reportStrategies, ReportRequest request, int index) {
        this.reportInterceptors = reportInterceptors;
        this.reportStrategies = reportStrategies;
        this.index = index;
        this.request = request;
        this.config = ReportRepository.getInstance().getConfig();
    }

    @Override
    public HashSet<String> blackList() {
        // A missing list is replaced by a fresh empty set so interceptors can test membership
        // without null checks; anything added to that set is not kept.
        if (config.getBlackList() == null) {
            return new HashSet<String>();
        } else {
            return config.getBlackList();
        }
    }

    @Override
    public boolean isUsingBlack() {
        return config.isUsingBlack();
    }

    @Override
    public boolean isUsingWhite() {
        return config.isUsingWhite();
    }

    @Override
    public ReportResponse proceed(ReportRequest request) {
        // Calling proceed from the last interceptor throws, so the final interceptor must produce
        // a response itself.
        if (index >= reportInterceptors.size()) throw new AssertionError();
        RealInterceptorChain chain = new RealInterceptorChain(
                reportInterceptors, reportStrategies, this.request, index + 1);
        ReportInterceptor interceptor = reportInterceptors.get(index);
        return interceptor.intercept(chain);
    }

    @Override
    public ArrayList<ReportStrategy> reportStrategies() {
        return reportStrategies;
    }

    @Override
    public ReportRequest request() {
        return request;
    }

    @Override
    public HashSet<String> whiteList() {
        if (config.getWhiteList() == null) {
            return new HashSet<String>();
        } else {
            return config.getWhiteList();
        }
    }

}
