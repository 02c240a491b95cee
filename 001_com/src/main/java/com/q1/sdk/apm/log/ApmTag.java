package com.q1.sdk.apm.log;

/**
 * Log tags of the APM modules.
 */
public enum ApmTag {
    Q1_APM, Q1_APM_NET, Q1_APM_CRASH, Q1_APM_TASKS, Q1_APM_REPORT, Q1_APM_UPLOAD, Q1_APM_MATRIX,
    Q1_APM_BLOCK, Q1_APM_DB, Q1_APM_HTTP
}
