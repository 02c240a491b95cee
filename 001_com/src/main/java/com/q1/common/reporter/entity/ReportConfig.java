/*
 * Mutable settings held by the reporter. The lists and the strategy set are created once and
 * filled in place through their getters. The black and white lists can also be replaced whole, and
 * each list takes effect only through its own flag.
 */
package com.q1.common.reporter.entity;

import com.q1.common.reporter.interceptor.ReportInterceptor;
import com.q1.common.reporter.strategy.ReportStrategy;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What the SDK registers with the reporter: main-thread interceptors, per-platform interceptors,
 * strategies (one per target), black and white lists, retry count and report API version.
 */
public class ReportConfig {
    /**
     * Copy-on-write lists let an interceptor be added while a chain iterates them, without
     * ConcurrentModificationException.
     */
    private final List<ReportInterceptor> mainThreadInterceptors = new CopyOnWriteArrayList<>();
    private final List<ReportInterceptor> interceptors = new CopyOnWriteArrayList<>();
    /**
     * Membership uses the strategies' equals and hashCode, so an instance added twice is kept
     * once; iteration order is unspecified.
     */
    private final HashSet<ReportStrategy> reportStrategies = new HashSet<>();
    private HashSet<String> blackList = new HashSet<>();
    private HashSet<String> whiteList = new HashSet<>();
    /**
     * Both flags start false, so the lists are ignored until they are set.
     */
    private boolean usingBlack;
    private boolean usingWhite;
    /**
     * Starts at 0 until the SDK sets it.
     */
    private int retryCount;
    private int apiVersion = 1;

    public List<ReportInterceptor> getMainThreadInterceptors() {
        return mainThreadInterceptors;
    }

    public List<ReportInterceptor> getInterceptors() {
        return interceptors;
    }

    public HashSet<ReportStrategy> getReportStrategies() {
        return reportStrategies;
    }

    public HashSet<String> getBlackList() {
        return blackList;
    }

    public void setBlackList(HashSet<String> blackList) {
        // Keeps the caller's set itself, not a copy, so later changes to that set are seen here.
        this.blackList = blackList;
    }

    public HashSet<String> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(HashSet<String> whiteList) {
        this.whiteList = whiteList;
    }

    public boolean isUsingBlack() {
        return usingBlack;
    }

    public void setUsingBlack(boolean usingBlack) {
        this.usingBlack = usingBlack;
    }

    public boolean isUsingWhite() {
        return usingWhite;
    }

    public void setUsingWhite(boolean usingWhite) {
        this.usingWhite = usingWhite;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public int getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(int apiVersion) {
        this.apiVersion = apiVersion;
    }
}
