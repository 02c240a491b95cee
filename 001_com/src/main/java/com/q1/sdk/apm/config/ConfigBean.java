package com.q1.sdk.apm.config;

import java.util.List;

/**
 * The APM part of the developer config (appsetting/developer).
 */
public class ConfigBean {
    public boolean openCrash;
    public boolean openBlocked;
    public int blockedFps;
    public int blockedIntervalValue;
    public String logKey = "";
    public List<String> reportBlackList;
    public List<String> paramsBlackList;
    public String customParams;
    public List<ReportEventDTO> reportEvent;

    /** An event and the base-data fields added to it. */
    public static class ReportEventDTO {
        public String eventName;
        public List<String> fieldList;
    }
}
