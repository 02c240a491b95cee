package com.q1.sdk.apm.bean;

import java.util.Map;

/**
 * An APM event handed to the SDK's report callback.
 */
public class ReportBean {
    public String eventName;
    public Map<String, Object> params;
    public String extInfo;
}
