/*
 * Applies a configuration to the block checker, the report blacklists and the common report
 * parameters, and reads the current configuration back from the LogRepository singleton.
 * setConfigBean caps the frame rate, then derives the block check period and frame count from it.
 * It adds each listed event and parameter name to its blacklist manager. Last, it parses the
 * custom parameters as a JSON array of Key/Value objects and writes each pair both into the base
 * report data and into MMKV storage.
 */
package com.q1.sdk.apm.config;

import com.q1.sdk.apm.block.BlockChecker;
import com.q1.sdk.apm.core.LogRepository;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.report.EventListManager;
import com.q1.sdk.apm.report.PropertiesManager;
import com.q1.sdk.apm.report.ReportDataManager;
import com.q1.sdk.apm.utils.MmkvUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全局配置
 */

public class GlobalConfig {

    public static ConfigBean getConfigBean() {
        return LogRepository.getInstance().getLogConfig();
    }

    /*
        1.更新卡顿上报阈值，重新设置卡顿检测判断条件，下次检测生效
        2.黑名单
        3.自定义全局通用参数
     */
    public static void setConfigBean(ConfigBean logConfig) {
        // A null config is ignored, so the block checker settings and blacklists stay as they
        // were.
        if (logConfig == null) return;
        // The rate is capped at 5 before any use, so the frame count below never exceeds five
        // frames per second of interval.
        if (logConfig.blockedFps > 5) logConfig.blockedFps = 5;
        BlockChecker.BlockCheckConfig.setPeriod(logConfig.blockedIntervalValue);
        // The interval is divided by 1000 as milliseconds, and the cast truncates: 3000 ms at 5
        // fps gives 15 frames, and 2500 ms at 3 fps gives 7.5, stored as 7.
        int frameCount = (int) (logConfig.blockedIntervalValue / 1000f * logConfig.blockedFps); // 帧率* 秒数 = 帧数
        LogUtils.d(ApmTag.Q1_APM, "获取到配置：frameCount = " + frameCount
        + ", blockedIntervalValue: "
        + logConfig.blockedIntervalValue
        + ", blockedFps: "
        + logConfig.blockedFps);
        BlockChecker.BlockCheckConfig.setFrameCount(frameCount);

        //blackList
        if (logConfig.reportBlackList != null) {
            for (int i = 0; i < logConfig.reportBlackList.size(); i++) {
                String eventName = logConfig.reportBlackList.get(i);
                EventListManager.getInstance().addToBlackList(eventName);
            }
        }
        if (logConfig.paramsBlackList != null) {
            for (int i = 0; i < logConfig.paramsBlackList.size(); i++) {
                String paramName = logConfig.paramsBlackList.get(i);
                PropertiesManager.getInstance().addToBlackList(paramName);
            }
        }

        //存下发的自定义参数
        try {
            if (logConfig.customParams != null) {
                // customParams is a JSON array in text form. Malformed text, or an element that is
                // not an object, throws a JSONException that is caught below, and pairs already
                // stored before the bad element stay stored.
                JSONArray jsonArray = new JSONArray(logConfig.customParams);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // optString does not throw when Key or Value is absent.
                    String key = jsonObject.optString("Key");
                    String value = jsonObject.optString("Value");
                    ReportDataManager.getInstance().putBaseData(key, value);
                    MmkvUtils.getInstance().put(key, value);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
