package com.q1.sdk.apm.bean;

/**
 * One detected block (jank) of the main thread.
 */
public class BlockInfo {
    public String stackTraceInfo;
    public int frame_count;
    public long period;
    public long frame_cost;
    public String osVersion;
    public String blockTime;
    public String apm_version;
    public String frame_data;
    public String mem_free;
    public String cpu_free;
    public String cpu_arc;
}
