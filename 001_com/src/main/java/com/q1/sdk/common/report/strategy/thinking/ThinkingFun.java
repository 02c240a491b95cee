package com.q1.sdk.common.report.strategy.thinking;

import org.json.JSONObject;

import cn.thinkingdata.analytics.ThinkingAnalyticsEvent;

/**
 * What a Thinking strategy offers beside plain event reports: super and dynamic properties,
 * preset properties, distinct id, user properties, login and logout.
 */
public interface ThinkingFun {
    JSONObject getDynamicProperties();

    void clearSuperProperties();

    void setSuperProperties(JSONObject superProperties);

    String getPresetProperties();

    String getDistinctId();

    void trackOther(ThinkingAnalyticsEvent e);

    void login(String accountId);

    void logout();

    void userSet(JSONObject properties);

    void userSetOnce(JSONObject properties);

    void userAdd(String propertyName, Number propertyValue);
}
