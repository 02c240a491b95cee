/*
 * A plain mutable record, with getters and setters, of the state used to cool down repeated
 * reports: a content MD5 string, a frequency count, an error flag and the last timestamp. Nothing
 * here checks or updates these values on its own.
 */
package com.q1.sdk.common.report.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;

/**
 * 上报冷却实体类
 */
public class CoolingReportEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String contentMd5;
    public int frequentCount;
    public boolean hasReportError;
    /**
     * Starts at 0; this class never reads the clock, so it holds only what a caller sets.
     */
    public long lastTimestamp;

    public String getContentMd5() {
        return this.contentMd5;
    }

    public int getFrequentCount() {
        return this.frequentCount;
    }

    public long getLastTimestamp() {
        return this.lastTimestamp;
    }

    public boolean isHasReportError() {
        return this.hasReportError;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }

    public void setFrequentCount(int frequentCount) {
        this.frequentCount = frequentCount;
    }

    public void setHasReportError(boolean hasReportError) {
        this.hasReportError = hasReportError;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }
}
