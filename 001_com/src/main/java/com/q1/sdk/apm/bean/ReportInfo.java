package com.q1.sdk.apm.bean;

/**
 * The body of a report task: its type (1 event, 2 log, 16 crash, 48/49 block, 64 ANR) and body.
 */
public class ReportInfo {
    public int reportType;
    public Object reportBody;

    public ReportInfo(int reportType, Object reportBody) {
        this.reportType = reportType;
        this.reportBody = reportBody;
    }

    public String reportTypeStr() {
        switch (reportType) {
            case 1:
                return "event";
            case 2:
                return "log";
            case 16:
                return "crash";
            case 48:
            case 49:
                return "block";
            case 64:
                return "anr";
            default:
                return String.valueOf(reportType);
        }
    }
}
