package com.q1.sdk.apm.utils;

import com.q1.sdk.apm.report.ReportDataManager;

public class Q1BaseUtils {
    /** Whether the APM was started by an overseas SDK (base data "isOverSea"). */
    public static boolean isOverSea() {
        return Boolean.TRUE.equals(ReportDataManager.getInstance().getData("isOverSea"));
    }
}
