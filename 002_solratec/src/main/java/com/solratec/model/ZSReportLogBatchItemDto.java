/*
 * One entry of a batched log report: level, message, client time, tag and trace id, plus a
 * business type. Every field stays mutable through its setter after construction, and none of the
 * values is checked.
 */
package com.solratec.model;

public class ZSReportLogBatchItemDto {

    private int businessType;
    private int level;
    private String message;
    private long clientTime;
    private String tag;
    private String traceId;

    public ZSReportLogBatchItemDto(int level, String message, long clientTime, String tag, String traceId) {
        // businessType is not a constructor argument; every new item starts at 0 and keeps it
        // until setBusinessType is called.
        this.businessType = 0;
        this.level = level;
        this.message = message;
        this.clientTime = clientTime;
        this.tag = tag;
        this.traceId = traceId;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTraceId() {
        return traceId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
