/*
 * String identifiers for the SDK's plugin types, covering payment, login, analytics, advertising
 * attribution, push and device-ID plugins. They are plain public static final String constants
 * with no behaviour.
 */
package com.solratec.constants;

/**
 * 各渠道插件类型定义
 */
public class ZSPluginType {
    public static final String WECHAT = "wechat";

    /**
     * The values are case-sensitive exactly as written: ALIPAY is "aliPay" with a capital P,
     * unlike the all-lowercase values around it.
     */
    public static final String ALIPAY = "aliPay";
    public static final String UNIONPAY = "unionpay";
    public static final String GOOGLEPLAY = "googleplay";
    public static final String QQ = "qq";
    public static final String JVERIFICATION = "jverification";

    /**
     * The identifiers from here to ADNETPARTNER cover channel, analysis, advertising, reporting
     * and partner plugins, grouped apart from the payment and login plugins above.
     */
    public static final String CHANNEL = "channel";
    public static final String ANALYSIS = "analysis";
    public static final String ADVERT = "advert";
    public static final String PLATFORMREPORT = "platformreport";
    public static final String BAIDUACTION = "baiduaction";
    public static final String GDTACTION = "gdtaction";
    public static final String GDTREADER = "gdtreader";
    public static final String OAID = "oaid";
    public static final String OAID2 = "oaid2";//hms版本
    public static final String MAXPARTNER = "maxpartner";
    /**
     * Several values differ from their constant names, for example ADMOB is "admobpartner" and
     * OAUTHREADER is "oauthsubjar", so the string each identifier carries is its value, not its
     * name.
     */
    public static final String ADMOB = "admobpartner";
    public static final String TOUTIAOPARTENER = "toutiaopartner";
    public static final String ADNETPARTNER = "adnetpartner";


    public static final String JPUSH = "jpush";

    // push
    public static final String HUAWEIPUSH = "huaweipush";//华为推送
    public static final String XIAOMIPUSH = "xiaomipush";//小米推送

    public static final String GISM = "gism";
    public static final String TRACKING = "tracking";
    public static final String RANGERSAPPLOG= "rangersapplog";
    public static final String APPSFLYER = "appsflyer";
    public static final String OPENINSTALL = "openinstall";
    public static final String QUICK_LOGIN = "quicklogin";
    public static final String WEIBO = "weibo";
    public static final String OAUTHREADER = "oauthsubjar";
    public static final String TURBOAGENT = "turboagent";
    public static final String GOOGLELOGIN = "googlelogin";
    public static final String QMFPAY = "qmfpay";
    public static final String HIANALYTICS = "hianalytics";
    public static final String FACEBOOK = "facebook";
    public static final String QILINKTRANS ="qilinktrans";
}
