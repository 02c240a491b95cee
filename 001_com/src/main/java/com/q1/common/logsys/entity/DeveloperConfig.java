/*
 * Holds the logging, crash and frame-blocking settings as plain fields with defaults, exposed
 * through getters and setters, and turns the customParams string into a key/value map on demand.
 * getCustomParamsMap builds that map lazily from the list text in customParams and caches it in
 * mCustomParamsMap, so customParams has to be set before the first map lookup for it to take
 * effect. The nested CustomParams type is the element type of that list and also holds string
 * constants usable as keys into the resulting map.
 */
package com.q1.common.logsys.entity;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeveloperConfig {
    private String id;
    private String name;
    private boolean openLog;
    private int logcatLevel=1;
    private int reportLevel=5;
    private int logLevel=1;
    private String logKey="YOUR_LOG_KEY";
    private int logValidity =5;
    private int logUpLoading =0;
    private String logUpLoadingUrl = "";
    private boolean openCrash;
    private boolean openBlocked;
    private int blockedFps;
    private int blockedIntervalValue;
    /**
     * The four lists start empty rather than null, but their setters store whatever is passed,
     * including null, and the getters hand out the live list itself.
     */
    private List<Object> reportBlackList=new ArrayList<>();
    private List<Object> paramsBlackList=new ArrayList<>();
    private List<Object> reportParams=new ArrayList<>();
    private List<Object> reportEvent=new ArrayList<>();
    private String customParams="";
    /**
     * Cache for getCustomParamsMap; it is null until that method first runs, which is also what
     * toString prints before then, and no setter clears it.
     */
    private Map<String,String> mCustomParamsMap;

    /**
     * The constructor switches log, crash and blocked detection on and sets the blocked thresholds
     * to 4 and 2500; every other default comes from the field initializers above.
     */
    public DeveloperConfig() {
        openLog=true;
        openCrash=true;
        openBlocked=true;
        blockedFps=4;
        blockedIntervalValue=2500;
    }

    public int getBlockedFps() {
        return blockedFps;
    }

    public int getBlockedIntervalValue() {
        return blockedIntervalValue;
    }

    public String getCustomParams() {
        return customParams;
    }

    /**
     * Returns the cached map when present; otherwise parses customParams as a list of CustomParams
     * through GsonUtils and copies each Key/Value pair into a new HashMap. For example, a
     * customParams of [{"Key":"reportTimeout","Value":"30"}] yields {reportTimeout=30}. Empty
     * text, or a null parse result, yields an empty map that is still cached.
     */
    public Map<String, String> getCustomParamsMap(){
        if(mCustomParamsMap!=null){
            return mCustomParamsMap;
        }
        Map<String, String> maps=new HashMap<>();
        String customParams=getCustomParams();
        if(!TextUtils.isEmpty(customParams)){
            java.lang.reflect.Type type=new TypeToken<List<CustomParams>>(){}.getType();
            List<CustomParams> list= GsonUtils.toBean(customParams,type);
            if(list!=null){
                // Entries are put in list order, so for a duplicate key the later entry's value
                // replaces the earlier one.
                for(int i=0;i<list.size();i++){
                    CustomParams param=list.get(i);
                    maps.put(param.getKey(),param.getValue());
                }
            }
        }
        // Once stored here, the map is returned as-is on every later call, so a later
        // setCustomParams does not change what this method returns.
        mCustomParamsMap=maps;
        if(mCustomParamsMap==null){
            mCustomParamsMap=new HashMap<>();
        }
        return mCustomParamsMap;
    }

    public Object getId() {
        return id;
    }

    public String getLogKey() {
        return logKey;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public int getLogUpLoading() {
        return logUpLoading;
    }

    public String getLogUpLoadingUrl() {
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

    public List<Object> getParamsBlackList() {
        return paramsBlackList;
    }

    public List<Object> getReportBlackList() {
        return reportBlackList;
    }

    public List<Object> getReportEvent() {
        return reportEvent;
    }

    public int getReportLevel() {
        return reportLevel;
    }

    public List<Object> getReportParams() {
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

    public void setId(String id) {
        this.id = id;
    }

    public void setLogKey(String logKey) {
        this.logKey = logKey;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public void setLogUpLoading(int logUpLoading) {
        this.logUpLoading = logUpLoading;
    }

    public void setLogUpLoadingUrl(String logUpLoadingUrl) {
        this.logUpLoadingUrl = logUpLoadingUrl;
    }

    public void setLogValidity(int logValidity) {
        this.logValidity = logValidity;
    }

    public void setLogcatLevel(int logcatLevel) {
        this.logcatLevel = logcatLevel;
    }

    public void setName(String name) {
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

    public void setParamsBlackList(List<Object> paramsBlackList) {
        this.paramsBlackList = paramsBlackList;
    }

    public void setReportBlackList(List<Object> reportBlackList) {
        this.reportBlackList = reportBlackList;
    }

    public void setReportEvent(List<Object> reportEvent) {
        this.reportEvent = reportEvent;
    }

    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public void setReportParams(List<Object> reportParams) {
        this.reportParams = reportParams;
    }

    @Override
    public String toString() {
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
     * One Key/Value entry of the customParams list; the constants below each hold their own name
     * as text and can be used as keys into getCustomParamsMap's result.
     */
    public static class CustomParams {
        private String Key;
        private String Value;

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

        public static final String LogReportSwitch="LogReportSwitch";
        public static final String reportTimeout="reportTimeout";
        public static final String reportPercentage="reportPercentage";
        public static final String NetCheckSwitch="NetCheckSwitch";
        public static final String q1Tags="q1Tags";
        public static final String reportWhiteList="reportWhiteList";
    }

}
