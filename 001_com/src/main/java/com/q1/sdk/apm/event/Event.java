package com.q1.sdk.apm.event;

import java.util.Map;

/**
 * An APM event report: its name and properties.
 */
public class Event {
    public String eventName;
    public Map<String, Object> properties;
}
