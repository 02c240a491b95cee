/*
 * Mutable bean of SDK switches, levels, intervals and reporting endpoints, with a getter and
 * setter per field and no logic beyond storing values. Nothing is initialized, so until a setter
 * runs the three switches read false, the numeric settings 0, and the strings and lists null.
 */
package com.q1.sdk.apm.bean;

import java.util.List;

public class SDKConfig {

    /**
     * The three booleans are exposed through is-prefixed getters (isOpenCrash, isOpenLog,
     * isOpenBlocked), the bean naming form for boolean properties.
     */
    private boolean openCrash;
    private boolean openLog;
    private boolean openBlocked;
    private int logLevel;
    private int logcatLevel;
    private int logValidity;
    private int logUpLoading;
    private int blockedFps;
    private int blockedIntervalValue;
    /**
     * Setters store the given list reference and getters return that same object, so a caller that
     * changes the list afterwards changes this configuration too.
     */
    private List<String> reportBlackList;
    private List<String> reportParams;
    private String reportDomain;
    private String logUpLoadingUrl;
    private String logKey;
    private String customParams;
    private int reportLevel;

    /**
     * Getters return stored values unchanged; no range is checked anywhere in this bean, so a zero
     * or negative fps or interval is passed on exactly as it was set.
     */
    public int getBlockedFps() {
        return blockedFps;
    }

    public int getBlockedIntervalValue() {
        return blockedIntervalValue;
    }

    public String getCustomParams() {
        return customParams;
    }

    public String getLogKey() {
        return logKey;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getLogUpLoading() {
        return logUpLoading;
    }

    public String getLogUpLoadingUrl() {
        return logUpLoadingUrl;
    }

    public int getLogValidity() {
        return logValidity;
    }

    public int getLogcatLevel() {
        return logcatLevel;
    }

    public List<String> getReportBlackList() {
        return reportBlackList;
    }

    public String getReportDomain() {
        return reportDomain;
    }

    public int getReportLevel() {
        return reportLevel;
    }

    public List<String> getReportParams() {
        return reportParams;
    }

    public boolean isOpenBlocked() {
        return openBlocked;
    }

    public boolean isOpenCrash() {
        return openCrash;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public void setBlockedFps(int blockedFps) {
        this.blockedFps = blockedFps;
    }

    public void setBlockedIntervalValue(int blockedIntervalValue) {
        this.blockedIntervalValue = blockedIntervalValue;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    public void setLogKey(String logKey) {
        this.logKey = logKey;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogUpLoading(int logUpLoading) {
        this.logUpLoading = logUpLoading;
    }

    public void setLogUpLoadingUrl(String logUpLoadingUrl) {
        this.logUpLoadingUrl = logUpLoadingUrl;
    }

    public void setLogValidity(int logValidity) {
        this.logValidity = logValidity;
    }

    public void setLogcatLevel(int logcatLevel) {
        this.logcatLevel = logcatLevel;
    }

    public void setOpenBlocked(boolean openBlocked) {
        this.openBlocked = openBlocked;
    }

    public void setOpenCrash(boolean openCrash) {
        this.openCrash = openCrash;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public void setReportBlackList(List<String> reportBlackList) {
        this.reportBlackList = reportBlackList;
    }

    public void setReportDomain(String reportDomain) {
        this.reportDomain = reportDomain;
    }

    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public void setReportParams(List<String> reportParams) {
        this.reportParams = reportParams;
    }
}
