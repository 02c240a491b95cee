package com.q1.sdk.apm.matrix.config;

/**
 * Matrix dynamic config keys the APM overrides.
 */
public enum MatrixEnum {
    clicfg_matrix_resource_max_detect_times,
    clicfg_matrix_resource_detect_interval_millis,
    clicfg_matrix_trace_fps_report_threshold,
    clicfg_matrix_trace_fps_time_slice
}
