// Stand-in for the ThinkingData analytics SDK's special event (cn.thinkingdata.analytics.ThinkingAnalyticsEvent).
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public abstract class ThinkingAnalyticsEvent {
    public final String eventName;
    public final JSONObject properties;

    protected ThinkingAnalyticsEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }
}
