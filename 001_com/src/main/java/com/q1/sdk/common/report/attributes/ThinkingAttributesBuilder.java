/*
 * Collects user-property and super-property values in maps, then sends them to the
 * ThinkingStrategy that addThinking finds among the strategies configured in ReportRepository.
 * Setters only fill maps or fields, while separate action methods send the current contents, so
 * setters must run before their matching action. Each action does nothing when no strategy was
 * found. Setters and actions return this for chaining. The maps are never cleared, so a reused
 * builder sends earlier entries again.
 */
package com.q1.sdk.common.report.attributes;

import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;

import com.q1.common.reporter.ReportRepository;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.sdk.common.report.strategy.thinking.ThinkingStrategy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAttributesBuilder {
    /**
     * Holds one increment per key; putting the same key again keeps only the last value.
     */
    public final Map<String, Number> userAddMap = new HashMap<>();

    public final Map<String, Object> userSet = new HashMap<>();

    public final Map<String, Object> userSetOnce = new HashMap<>();

    public final Map<String, Object> setSuperProperties = new HashMap<>();

    /**
     * Null until addThinking finds a match; every action method checks it first.
     */
    public ThinkingStrategy thinkingStrategy;

    public ThinkingAnalyticsEvent event;

    /**
     * Passed to login() exactly as stored, even when left empty.
     */
    public String loginData = "";

    /**
     * Returns the first configured strategy whose target matches by == and that is a
     * ThinkingStrategy. Returns null when none matches, for example when the target is configured
     * only with another strategy type.
     */
    private ThinkingStrategy findThinkingStrategy(ReportTarget target) {

        for (ReportStrategy strategy : ReportRepository.getInstance().getConfig().getReportStrategies()) {
            if (strategy.getReportTarget() == target && strategy instanceof ThinkingStrategy) {
                return (ThinkingStrategy) strategy;
            }
        }

        return null;
    }

    /**
     * Replaces any earlier strategy, so an unmatched target resets it to null and turns later
     * actions into no-ops.
     */
    public ThinkingAttributesBuilder addThinking(ReportTarget target) {
        this.thinkingStrategy = findThinkingStrategy(target);
        return this;
    }

    public ThinkingAttributesBuilder setUserAdd(String key, Number value) {
        userAddMap.put(key, value);
        return this;
    }

    /**
     * Reads each value with getInt, which truncates fractions: {"coins":2.9} stores 2. If a value
     * cannot be read as a number, the exception is caught and printed; keys copied before it stay,
     * and later keys are skipped.
     */
    private void jsonPutNumberMap(String jsonString, Map<String, Number> map) {
        try {
            JSONObject json = new JSONObject(jsonString);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, json.getInt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ThinkingAttributesBuilder setUserAddJson(String json) {
        jsonPutNumberMap(json, userAddMap);
        return this;
    }

    public ThinkingAttributesBuilder setUserSet(String key, Object value) {
        userSet.put(key, value);
        return this;
    }

    /**
     * Copies the raw values, so a nested object stays a JSONObject. Malformed JSON is only printed
     * and leaves the map unchanged.
     */
    private void jsonPutMap(String jsonString, Map<String, Object> map) {
        try {
            JSONObject json = new JSONObject(jsonString);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, json.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public ThinkingAttributesBuilder setUserSetJson(String json) {
        jsonPutMap(json, userSet);
        return this;
    }

    public ThinkingAttributesBuilder setUserSetOnce(String key, Object value) {
        userSetOnce.put(key, value);
        return this;
    }

    public ThinkingAttributesBuilder setUserSetOnceJson(String json) {
        jsonPutMap(json, userSetOnce);
        return this;
    }

    public ThinkingAttributesBuilder setSetSuperProperties(String key, Object value) {
        setSuperProperties.put(key, value);
        return this;
    }

    public ThinkingAttributesBuilder setSetSuperPropertiesJson(String json) {
        jsonPutMap(json, setSuperProperties);
        return this;
    }

    /**
     * Returns "" when there is no strategy, which callers cannot tell apart from an empty id.
     */
    public String getThinkingDistinctId() {
        return thinkingStrategy == null ? "" : thinkingStrategy.getDistinctId();
    }

    public String getThinkingPresetProperties() {
        return thinkingStrategy == null ? "" : thinkingStrategy.getPresetProperties();
    }

    /**
     * Sends setSuperProperties as one JSONObject built from the map's current contents;
     * setSetSuperProperties only fills that map.
     */
    public ThinkingAttributesBuilder setSuperProperties() {
        if (thinkingStrategy != null) {
            thinkingStrategy.setSuperProperties(new JSONObject(setSuperProperties));
        }
        return this;
    }

    public ThinkingAttributesBuilder clearSuperProperties() {
        if (thinkingStrategy != null) {
            thinkingStrategy.clearSuperProperties();
        }
        return this;
    }

    public ThinkingAttributesBuilder login() {
        if (thinkingStrategy != null) {
            thinkingStrategy.login(loginData);
        }
        return this;
    }

    public ThinkingAttributesBuilder logout() {
        if (thinkingStrategy != null) {
            thinkingStrategy.logout();
        }
        return this;
    }

    public ThinkingAttributesBuilder setLoginData(String loginData) {
        this.loginData = loginData;
        return this;
    }

    /**
     * Makes one strategy call per entry, in HashMap order, which is unspecified.
     */
    public ThinkingAttributesBuilder userAdd() {
        if (thinkingStrategy != null) {
            for (String key : userAddMap.keySet()) {
                Number value = userAddMap.get(key);
                thinkingStrategy.userAdd(key, value);
            }
        }
        return this;
    }

    public ThinkingAttributesBuilder userSet() {
        if (thinkingStrategy != null) {
            thinkingStrategy.userSet(new JSONObject(userSet));
        }
        return this;
    }

    public ThinkingAttributesBuilder userSetOnce() {
        if (thinkingStrategy != null) {
            thinkingStrategy.userSetOnce(new JSONObject(userSetOnce));
        }
        return this;
    }

    public ThinkingAttributesBuilder setEvent(ThinkingAnalyticsEvent event) {
        this.event = event;
        return this;
    }

    /**
     * Sends whatever setEvent stored, including null if setEvent was never called.
     */
    public ThinkingAttributesBuilder trackOther() {
        if (thinkingStrategy != null) {
            thinkingStrategy.trackOther(event);
        }
        return this;
    }
}
