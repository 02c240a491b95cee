/*
 * Builds the table that ZSPlugin uses to find the implementation class for each plugin type key.
 * Each call returns a new HashMap, so changes a caller makes do not affect later calls.
 */
package com.solratec.plugin;

import java.util.HashMap;
import java.util.Map;

public class ZSPluginPath {

    /**
     * The keys must match the type strings in the "plugin" config JSON and the plugType values
     * given to ZSPlugin.callFunction. A type missing here is never constructed, even if its config
     * enables it.
     */
    public static Map<String, String> getPlugPath() {

        Map<String, String> pulgPathMap = new HashMap<>();

        pulgPathMap.put("wechat", "com.solratec.plugin.wechat.PluginModelWx");

        pulgPathMap.put("qq", "com.solratec.plugin.qq.PluginModelQQ");

        pulgPathMap.put("weibo", "com.solratec.plugin.weibo.PluginModelWeiBo");

        // turboagent, rangersapplog, gdtaction, baiduaction, qilinktrans, gism, tracking and
        // platformreport are the types in ZSPlugin.ReportPluginKeys. Each needs an entry here to
        // get a model and then a report-log list.
        pulgPathMap.put("turboagent", "com.solratec.plugin.turboagent.PluginModelTurboAgent");

        pulgPathMap.put("aliPay", "com.solratec.plugin.alipay.PluginModelAlipay");

        pulgPathMap.put("rangersapplog", "com.solratec.plugin.rangersapplog.PluginModelRangersAppLog");

        pulgPathMap.put("gdtaction", "com.solratec.plugin.gdtaction.PluginModelGdtAction");

        pulgPathMap.put("adnetpartner","com.solratec.plugin.advert.adnetpartner.PluginModelAdnetpartner");

        pulgPathMap.put("toutiaopartner","com.solratec.plugin.advert.toutiaopartner.PluginModelToutiaopartner");

        pulgPathMap.put("quicklogin", "com.solratec.plugin.quicklogin.PluginModelQuickLogin");

        pulgPathMap.put("jpush", "com.solratec.plugin.push.jg.PluginModelPushJG");

        // ZSPlugin force-enables this key and casts its model to ZSPluginAdvert in
        // getPluginAdvert, so the class named here must be that type.
        pulgPathMap.put("advert", "com.solratec.plugin.advert.ZSPluginAdvert");

        pulgPathMap.put("baiduaction","com.solratec.plugin.baiduaction.ZSPluginBaiduAction" );

        pulgPathMap.put("openinstall", "com.solratec.plugin.openinstall.PluginModelOpenInstall");

        pulgPathMap.put("qilinktrans", "com.solratec.plugin.qilinktrans.PluginModelQiLinkTrans");

        pulgPathMap.put("gism", "com.solratec.plugin.gism.PluginModelGism");

        pulgPathMap.put("xiaomipush", "com.solratec.plugin.push.xiaomi.PluginModelPushXiaoMi");

        pulgPathMap.put("huaweipush", "com.solratec.plugin.push.huawei.PluginModelPushHuawei");

        pulgPathMap.put("oauthsubjar", "com.solratec.plugin.oauth.read.PluginModelOauthRead");

        pulgPathMap.put("jverification", "com.solratec.plugin.jverification.PluginModelJverification");

        pulgPathMap.put("tracking", "com.solratec.plugin.tracking.PluginModelTracking");

        pulgPathMap.put("platformreport", "com.solratec.plugin.platformreport.PluginModelPlatformReport");

        pulgPathMap.put("unionpay", "com.solratec.plugin.unionpay.PluginModelUnionpay");

        pulgPathMap.put("hianalytics", "com.solratec.plugin.hianalytics.PluginModelHianalytics");

        pulgPathMap.put("qmfpay", "com.solratec.plugin.qmfpay.PluginModelQmfPay");

        pulgPathMap.put("facebook", "com.solratec.plugin.facebook.PluginModelFacebook");

        pulgPathMap.put("admobpartner","com.solratec.plugin.admob.PluginModelAdmob");

        pulgPathMap.put("appsflyer","com.solratec.plugin.appsflyer.ZSPluginModelAppsflyer");

        pulgPathMap.put("analysis","com.solratec.plugin.analysis.PluginModelAnalysis");

        pulgPathMap.put("maxpartner","com.solratec.plugin.max.PluginModelMax");

        pulgPathMap.put("googleplay","com.solratec.plugin.googleplay.PluginModelGoogleplay");
		pulgPathMap.put("googlelogin","com.solratec.plugin.google.login.PluginModelGoogleLogin");
        // A later put with an existing key replaces the earlier class, so each type maps to
        // exactly one class.
        return pulgPathMap;
    }
}
