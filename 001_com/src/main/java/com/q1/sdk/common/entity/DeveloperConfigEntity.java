/*
 * Holds the developer configuration returned by the server: switches and levels for logging, crash
 * and stutter monitoring, plus blacklists and custom parameters. Every field is public and has a
 * matching getter and setter that only read or write it. No method here validates values or
 * converts between them. Several fields are typed Object, so their runtime type depends entirely
 * on whatever filled them, and toString relies on each value's own toString.
 */
package com.q1.sdk.common.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

import java.util.Map;

/**
 * Description: 接口返回的开发者配置文件的实体
 */
public class DeveloperConfigEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Typed Object, so id and name may hold any runtime type; callers must check before casting.
     */
    public Object id;//暂定
    public Object name;//暂定
    public boolean openLog;//是否开启LOG
    /**
     * The three int levels are plain numbers here: nothing in this class applies the thresholds
     * the inline comments describe, and an unset level reads 0.
     */
    public int logcatLevel;//是否开启控制台日志,11大于当前环境取消输出
    public int reportLevel;//发送日志等级时大于这个等级就会上报
    public int logLevel;//日志等级大于这个等级就把日志写入本地文件
    public Object logKey;
    public int logValidity;//日志保留时间(单位:月)
    /**
     * This is an int flag rather than a boolean; this class does not decide which non-zero values
     * count as on.
     */
    public int logUpLoading; //是否将log 文件上传
    public Object logUpLoadingUrl;//上传地址
    public boolean openCrash;
    public boolean openBlocked;
    /**
     * blockedFps and blockedIntervalValue both default to 0 when never set, which any consumer
     * that divides by or compares against them must allow for.
     */
    public int blockedFps;//帧率
    public int blockedIntervalValue;//间隔时间
    /**
     * Both blacklists are untyped Object values, so whether each is a list, an array or a string
     * is decided by whoever sets it.
     */
    public Object reportBlackList;//第一个list
    public Object paramsBlackList;//第二个list
    public Object reportParams;
    public Object reportEvent;
    /**
     * customParams keeps the raw text and mCustomParamsMap a key-to-value map; they are set
     * independently, and nothing here keeps one in step with the other.
     */
    public String customParams;
    public Map<String, Object> mCustomParamsMap;

    public int getBlockedFps() {
        return blockedFps;
    }

    public int getBlockedIntervalValue() {
        return blockedIntervalValue;
    }

    public String getCustomParams() {
        return customParams;
    }

    public Map<String, Object> getCustomParamsMap() {
        return mCustomParamsMap;
    }

    public Object getId() {
        return id;
    }

    public Object getLogKey() {
        return logKey;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getLogUpLoading() {
        return logUpLoading;
    }

    public Object getLogUpLoadingUrl() {
        return logUpLoadingUrl;
    }

    public int getLogValidity() {
        return logValidity;
    }

    public int getLogcatLevel() {
        return logcatLevel;
    }

    public Object getName() {
        return name;
    }

    public Object getParamsBlackList() {
        return paramsBlackList;
    }

    public Object getReportBlackList() {
        return reportBlackList;
    }

    public Object getReportEvent() {
        return reportEvent;
    }

    public int getReportLevel() {
        return reportLevel;
    }

    public Object getReportParams() {
        return reportParams;
    }

    public boolean isOpenBlocked() {
        return openBlocked;
    }

    public boolean isOpenCrash() {
        return openCrash;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public void setBlockedFps(int blockedFps) {
        this.blockedFps = blockedFps;
    }

    public void setBlockedIntervalValue(int blockedIntervalValue) {
        this.blockedIntervalValue = blockedIntervalValue;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    /**
     * Stores the given map reference directly, so later changes to that map are visible through
     * getCustomParamsMap.
     */
    public void setCustomParamsMap(Map<String, Object> customParamsMap) {
        mCustomParamsMap = customParamsMap;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public void setLogKey(Object logKey) {
        this.logKey = logKey;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogUpLoading(int logUpLoading) {
        this.logUpLoading = logUpLoading;
    }

    public void setLogUpLoadingUrl(Object logUpLoadingUrl) {
        this.logUpLoadingUrl = logUpLoadingUrl;
    }

    public void setLogValidity(int logValidity) {
        this.logValidity = logValidity;
    }

    public void setLogcatLevel(int logcatLevel) {
        this.logcatLevel = logcatLevel;
    }

    public void setName(Object name) {
        this.name = name;
    }

    public void setOpenBlocked(boolean openBlocked) {
        this.openBlocked = openBlocked;
    }

    public void setOpenCrash(boolean openCrash) {
        this.openCrash = openCrash;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public void setParamsBlackList(Object paramsBlackList) {
        this.paramsBlackList = paramsBlackList;
    }

    public void setReportBlackList(Object reportBlackList) {
        this.reportBlackList = reportBlackList;
    }

    public void setReportEvent(Object reportEvent) {
        this.reportEvent = reportEvent;
    }

    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public void setReportParams(Object reportParams) {
        this.reportParams = reportParams;
    }

    @Override
    public String toString() {
        Class[] argsClass = new Class[0];
        // If the proxy supports toString, its string is returned and the field dump below is
        // skipped.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 314, argsClass, String.class);
        if (patchProxyResult.isSupported)
            return (String) patchProxyResult.result;
        // Only customParams is wrapped in quotes; Object fields and the map print through their
        // own toString, and null ones print as null.
        return "DeveloperConfigEntity{" +
                "id=" + id +
                ", name=" + name +
                ", openLog=" + openLog +
                ", logcatLevel=" + logcatLevel +
                ", reportLevel=" + reportLevel +
                ", logLevel=" + logLevel +
                ", logKey=" + logKey +
                ", logValidity=" + logValidity +
                ", logUpLoading=" + logUpLoading +
                ", logUpLoadingUrl=" + logUpLoadingUrl +
                ", openCrash=" + openCrash +
                ", openBlocked=" + openBlocked +
                ", blockedFps=" + blockedFps +
                ", blockedIntervalValue=" + blockedIntervalValue +
                ", reportBlackList=" + reportBlackList +
                ", paramsBlackList=" + paramsBlackList +
                ", reportParams=" + reportParams +
                ", reportEvent=" + reportEvent +
                ", customParams='" + customParams + '\'' +
                ", mCustomParamsMap=" + mCustomParamsMap +
                '}';
    }

    /**
     * One key/value string pair with capitalised public fields; this file holds no code that turns
     * such pairs into customParams or mCustomParamsMap.
     */
    public static class CustomParams {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String Key;
        public String Value;

        public String getKey() {
            return Key;
        }

        public String getValue() {
            return Value;
        }

        public void setKey(String key) {
            Key = key;
        }

        public void setValue(String value) {
            Value = value;
        }
    }
}
