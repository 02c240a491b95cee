/*
 * Builds APM analytics events and hands them to the global V2 report callback. Each public method
 * fills an extra-info map, buildPublicMap adds the shared public properties and the action name,
 * and addReportTask turns the result into a ReportBean with eventName, an extInfo JSON string and
 * params. When no global callback is registered, the event is dropped without notice.
 */
package com.q1.sdk.apm.report;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.apm.bean.ReportBean;
import com.q1.sdk.apm.core.Q1ApmSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BcReporterHelper {

    public static final String EVENT_INIT_APM = "initAPM";
    public static final String EVENT_START_BLOCK_MONITOR = "startBlolkMonitor";
    public static final String EVENT_START_CRASH_MONITOR = "startCrashMonitor";
    public static final String EVENT_GET_CFG_FAIL = "APMGetConfigFail";
    public static final String EVENT_GET_CFG_SUC = "APMGetConfigSuccess";
    public static final String EVENT_BLOCK = "block";
    public static final String EVENT_CRASH = "crash";
    public static final String EVENT_LOG = "log";
    public static final String EVENT_UPLOAD_FILE_FAIL = "apmUploadFail";
    public static final String EVENT_UPLOAD_FILE_SUC = "apmUploadSuccess";
    public static final String EVENT_UPLOAD_TASK = "apmUploadTask";

    public static final String FileTypeLog = "log";
    public static final String FileTypeCrash = "crash";
    public static final String FileTypeBlock = "block";
    public static final String FileTypeAnr = "anr";
    public static final String APMVersion = "APMVersion";

    /**
     * Expects an "action" entry, which buildPublicMap always adds; without it, the toString call
     * throws. Copying into a HashMap means removing action and ExtInfo leaves the source
     * untouched, and the remaining public properties become params.
     */
    private static void addReportTask(ConcurrentHashMap<String, Object> source) {

        Map<String, Object> map = new HashMap<>();
        map.putAll(source);
        ReportBean reportBean = new ReportBean();

        reportBean.eventName = map.get("action").toString();
        map.remove("action");

        // ExtInfo arrives as a JSON string and is moved out of params, so it is sent once as
        // extInfo rather than twice.
        if (map.containsKey("ExtInfo")) {
            String extInfo = String.valueOf(map.get("ExtInfo"));
            map.remove("ExtInfo");
            reportBean.extInfo = extInfo;
        }

        reportBean.params = map;
        for (String k : reportBean.params.keySet()) {
            Object o = reportBean.params.get(k);
        }

        if (Q1ApmSDK.getGlobalReportCallbackV2() != null) {
            Q1ApmSDK.getGlobalReportCallbackV2().apmReportEventV2(reportBean);
        }

    }

    public static void apmInit() {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        // An empty map still produces an ExtInfo, because buildPublicMap fills it with the public
        // properties before serializing.
        addReportTask(buildPublicMap(EVENT_INIT_APM, map));
    }

    /**
     * The public properties end up in two places: as top-level entries and inside the ExtInfo
     * JSON. extInfo is modified in place, and a null extInfo means no ExtInfo key.
     */
    private static ConcurrentHashMap<String, Object> buildPublicMap(String action, ConcurrentHashMap<String, Object> extInfo) {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        map.putAll(Properties.getPublicProperties());
        map.put("action", action);

        if (extInfo != null) {
            extInfo.putAll(Properties.getPublicProperties());
            map.put("ExtInfo", GsonUtils.toJson(extInfo));
        }
        return map;
    }

    /**
     * 上传文件失败
     */
    public static void fileUploadFail(String uploadType, String fileName) {
        ConcurrentHashMap<String, Object> extInfo = new ConcurrentHashMap<>();
        // ConcurrentHashMap rejects null values with NullPointerException, so uploadType and
        // fileName must be non-null.
        extInfo.put("uploadType", uploadType);
        extInfo.put("fileName", fileName);
        addReportTask(buildPublicMap(EVENT_UPLOAD_FILE_FAIL, extInfo));
    }

    /**
     * 上传文件成功
     */
    public static void fileUploadSuc(String uploadType, String fileName, String fileUrl) {
        ConcurrentHashMap<String, Object> extInfo = new ConcurrentHashMap<>();
        extInfo.put("uploadType", uploadType);
        extInfo.put("fileName", fileName);
        // fileUrl must also be non-null here, for the same reason.
        extInfo.put("file_url", fileUrl);
        addReportTask(buildPublicMap(EVENT_UPLOAD_FILE_SUC, extInfo));
    }

    /**
     * 拉取配置失败
     */
    public static void getCfgFail(String configStr) {
        ConcurrentHashMap<String, Object> extInfo = new ConcurrentHashMap<>();
        // Every backslash is stripped, so {\"k\":1} becomes {"k":1} before Gson serializes it
        // again; a null configStr throws.
        extInfo.put("APMConfig", configStr.replace("\\", ""));
        addReportTask(buildPublicMap(EVENT_GET_CFG_FAIL, extInfo));
    }

    /**
     * 拉取配置成功
     */
    public static void getCfgSuc(String configStr) {
        ConcurrentHashMap<String, Object> extInfo = new ConcurrentHashMap<>();
        extInfo.put("APMConfig", configStr.replace("\\", ""));
        addReportTask(buildPublicMap(EVENT_GET_CFG_SUC, extInfo));
    }

    /**
     * 拉取上传任务成功
     */
    public static void queryUploadFileTaskSuc(String taskConfig) {
        ConcurrentHashMap<String, Object> extInfo = new ConcurrentHashMap<>();
        // Unlike the config events, taskConfig is stored unchanged, and it must be non-null.
        extInfo.put("taskConfig", taskConfig);
        addReportTask(buildPublicMap(EVENT_UPLOAD_TASK, extInfo));
    }

    public static void startBlockListening() {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        addReportTask(buildPublicMap(EVENT_START_BLOCK_MONITOR, map));
    }

    public static void startCrashListening() {
        ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
        addReportTask(buildPublicMap(EVENT_START_CRASH_MONITOR, map));
    }
}
