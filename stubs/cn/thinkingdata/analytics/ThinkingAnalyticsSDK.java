// Stand-in for the ThinkingData analytics SDK (cn.thinkingdata.analytics.ThinkingAnalyticsSDK): nothing is
// sent. It keeps the events, super properties, user properties and ids it is given so a caller can read
// them back.
package cn.thinkingdata.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public class ThinkingAnalyticsSDK {
    public static boolean trackLog;
    public static long calibratedTime;

    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END, APP_CRASH }

    public interface DynamicSuperPropertiesTracker {
        JSONObject getDynamicSuperProperties();
    }

    public final TDConfig config;
    public final List<String> events = new ArrayList<>();
    public final List<AutoTrackEventType> autoTrack = new ArrayList<>();
    public final JSONObject superProperties = new JSONObject();
    public final JSONObject userProperties = new JSONObject();
    public DynamicSuperPropertiesTracker dynamicSuperPropertiesTracker;
    private final String deviceId = UUID.randomUUID().toString();
    private String distinctId = deviceId;
    public String accountId;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        if (config.instance == null) {
            config.instance = new ThinkingAnalyticsSDK(config);
        }
        return config.instance;
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    public static void calibrateTime(long timestamp) {
        calibratedTime = timestamp;
    }

    public void identify(String id) {
        distinctId = id;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void login(String id) {
        accountId = id;
    }

    public void logout() {
        accountId = null;
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        autoTrack.addAll(types);
    }

    public void setSuperProperties(JSONObject properties) {
        merge(superProperties, properties);
    }

    public void clearSuperProperties() {
        for (Iterator<String> it = superProperties.keys(); it.hasNext(); ) {
            it.next();
            it.remove();
        }
    }

    public void setDynamicSuperPropertiesTracker(DynamicSuperPropertiesTracker tracker) {
        dynamicSuperPropertiesTracker = tracker;
    }

    public TDPresetProperties getPresetProperties() {
        return new TDPresetProperties(deviceId);
    }

    /**
     * Only the name and the given properties are recorded. superProperties and the dynamic
     * tracker's properties are not merged in, as the SDK does for each event, and calibrateTime
     * does not shift the event time.
     */
    public void track(String eventName, JSONObject properties) {
        events.add(eventName + " " + properties);
    }

    public void track(String eventName, JSONObject properties, Date time) {
        events.add(eventName + " " + properties + " @" + (time == null ? null : time.getTime()));
    }

    public void track(ThinkingAnalyticsEvent event) {
        events.add(event.eventName + " " + event.properties);
    }

    public void user_set(JSONObject properties) {
        merge(userProperties, properties);
    }

    public void user_setOnce(JSONObject properties) {
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            if (!userProperties.has(key)) {
                put(userProperties, key, properties.opt(key));
            }
        }
    }

    /**
     * This sums locally as a double: user_add("coins", 5) twice leaves 10.0. A missing or
     * non-numeric value counts as 0. The SDK sends the increment to its server instead.
     */
    public void user_add(String property, Number value) {
        put(userProperties, property, userProperties.optDouble(property, 0) + value.doubleValue());
    }

    private static void merge(JSONObject target, JSONObject source) {
        if (source == null) {
            return;
        }
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            String key = it.next();
            put(target, key, source.opt(key));
        }
    }

    private static void put(JSONObject target, String key, Object value) {
        try {
            target.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
