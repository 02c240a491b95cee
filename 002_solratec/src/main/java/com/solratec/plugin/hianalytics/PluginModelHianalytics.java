/*
 * Plugin that reads an app_id from the config during initApplication and logs it. On initActivity
 * it enables the analytics SDK's logging and gets an analytics instance tied to that activity,
 * logging whether one was returned. It registers no callable functions, so callFunction has no
 * entries of its own to dispatch to.
 */
package com.solratec.plugin.hianalytics;

import android.app.Activity;
import android.app.Application;

import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;
import com.huawei.hms.analytics.HiAnalyticsTools;
import com.solratec.plugin.BasePlugModel;
import com.solratec.zslog.ZSActionType;
import com.solratec.zslog.ZSLog;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

public class PluginModelHianalytics extends BasePlugModel {
    private String mAppId;
    private HiAnalyticsInstance instance;
    public PluginModelHianalytics(@NotNull String modelType) {
        super(modelType);
    }

    @Override
    protected void setFunctionMap() {

    }

    @Override
    protected void parseData(JSONObject data) {

        // optString yields "" when app_id is absent. The value is only logged here and is not
        // passed to the analytics SDK.
        mAppId = data.optString("app_id");
        ZSLog.info(TAG, ZSActionType.initApplication, "data config app_id:" + mAppId);
    }

    @Override
    public Object callFunction(@NotNull String funcName, Object... infos) {
        return callFunctionEX(funcName, infos);
    }

    @Override
    public void initActivity(@NotNull final Activity activity) {
            // SDK logging is enabled on every initActivity call, before the instance is requested.
            HiAnalyticsTools.enableLog();
            //传入Context实例获取HiAnalyticsInstance实例
            instance = HiAnalytics.getInstance(activity);
            // A null instance is only logged; the field keeps the null and no retry happens.
            if (null == instance) {
                ZSLog.info(TAG, ZSActionType.initActivity, "HiAnalytics instance is null");
            }else {
                ZSLog.info(TAG, ZSActionType.initActivity, "HiAnalytics init success");
            }
            ZSLog.info(TAG, ZSActionType.initActivity, "HiAnalytics initActivity");
    }

    @Override
    public void initApplication(@NotNull Application application, @NotNull JSONObject data) {
        parseData(data);
    }


}
