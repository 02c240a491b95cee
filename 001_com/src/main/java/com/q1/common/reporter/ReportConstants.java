package com.q1.common.reporter;

public class ReportConstants {
    /** retries of a failed report when the config sets none */
    public static final int DEFAULT_RETRY_COUNT = 3;
}
