/*
 * Forwards named events with a JSON property object to the ThinkingData analytics SDK. init builds
 * a shared SDK instance from the app id and server URL that MetaUtils supplies, switching to debug
 * mode for debug APKs. trackEvent drops blacklisted events, adds the fields configured for the
 * event and strips blacklisted properties. It tracks the event only if the instance exists, and
 * that instance lives in a static field shared by every RealThinkingReporter object.
 */
package com.q1.sdk.apm.report;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.apm.config.ConfigBean;
import com.q1.sdk.apm.config.GlobalConfig;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.utils.EnvironmentUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RealThinkingReporter {

    private static ThinkingAnalyticsSDK mThinkingAnalyticsSDK;

    /**
     * The analytics instance is built only when loading the class cn.thinkingdata.android.TDConfig
     * throws ClassNotFoundException. When that class loads, the field stays null and trackEvent sends
     * nothing.
     */
    public static void init() {
        try {
            Class.forName("cn.thinkingdata.android.TDConfig");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            String appId = MetaUtils.thinkingAppId();
            String thinkingServerUrl = MetaUtils.thinkingServerUrl();
            TDConfig config = TDConfig.getInstance(Q1ContextWrapper.getContext(), appId, thinkingServerUrl);
            if (EnvironmentUtils.isApkInDebug()) {
                config.setMode(TDConfig.ModeEnum.DEBUG);
            }
            mThinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(config);
        }
    }

    /**
     * The caller's properties object is changed in place, because configured fields are added to
     * it and blacklisted keys are removed from it.
     */
    public void trackEvent(String eventName, JSONObject properties) {
        try {
            if (eventName != null && EventListManager.getInstance().inBlackList(eventName)) {
                LogUtils.d(ApmTag.Q1_APM_REPORT, "事件处在黑名单, Action = " + eventName);
                return;
            }
            //事件配置，获取该事件下配置的字段，外部传参则会被覆盖
            List<ConfigBean.ReportEventDTO> eventConfig = GlobalConfig.getConfigBean().reportEvent;
            if (eventConfig != null) {
                for (int i = 0; i < eventConfig.size(); i++) {
                    ConfigBean.ReportEventDTO reportEventDTO = eventConfig.get(i);
                    if (eventName != null && eventName.equals(eventConfig.get(i).eventName)) {
                        if (reportEventDTO.fieldList != null) {
                            for (int j = 0; j < reportEventDTO.fieldList.size(); j++) {
                                String field = reportEventDTO.fieldList.get(j);
                                // Configured fields overwrite same-named properties from the
                                // caller; a null value from getParam removes the key, since
                                // JSONObject.put with null removes the mapping.
                                properties.put(field, Properties.getParam(field));
                            }
                        }
                    }
                }
            }
            // Blacklisted keys are removed even when they were just added from the event
            // configuration.
            for (String key : PropertiesManager.getInstance().getBlackProperties()) {
                Object value = properties.opt(key);
                if (value != null) {
                    properties.remove(key);
                }
            }
            if (mThinkingAnalyticsSDK != null) {
                mThinkingAnalyticsSDK.track(eventName, properties);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
