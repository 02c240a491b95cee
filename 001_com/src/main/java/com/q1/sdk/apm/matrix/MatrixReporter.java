/*
 * Turns Matrix issues into SDK reports. ANR and signal-ANR contents are tagged with catch_type and
 * published as message type 64 on the ANR message bus, each kind at most once per 60 seconds of
 * elapsedRealtime. FPS issues with any frozen frames are flattened into a JSON string and queued
 * through TaskManager.addBlockV2Task. The two ANR throttles keep separate timestamps, so an ANR
 * and a signal ANR can both go out within the same minute.
 */
package com.q1.sdk.apm.matrix;

import android.os.SystemClock;

import com.q1.sdk.apm.bean.Message;
import com.q1.sdk.apm.log.ApmTag;
import com.q1.sdk.apm.log.LogUtils;
import com.q1.sdk.apm.message.MsgPublisher;
import com.q1.sdk.apm.task.TaskManager;
import com.q1.sdk.apm.utils.TimeSync;
import com.q1.sdk.apm.utils.TimeUtils;
import com.q1.sdk.apm.utils.cpu.CpuInfo;
import com.tencent.matrix.report.Issue;

import org.json.JSONException;
import org.json.JSONObject;

public class MatrixReporter {

    /**
     * -1 marks that no ANR has been published since the class loaded; the static field is shared
     * by every call.
     */
    private static long lastAnrReportTimeStamp = -1;

    public static void reportAnr(JSONObject content) {
        // 过滤使一分钟一次
        long curr = SystemClock.elapsedRealtime();
        LogUtils.w(ApmTag.Q1_APM_MATRIX, "curr :" + curr + ", lastAnrReportTimeStamp: " + lastAnrReportTimeStamp);
        LogUtils.w(ApmTag.Q1_APM_MATRIX, "curr - lastAnrReportTimeStamp:" + (curr - lastAnrReportTimeStamp));

        // Example: a first ANR at 100000 publishes; one at 150000 (gap 50000) is dropped; one at
        // 160001 (gap 60001) publishes. A gap of exactly 60000 is dropped because the test is
        // strictly greater.
        if (lastAnrReportTimeStamp == -1 || lastAnrReportTimeStamp != -1 && (curr - lastAnrReportTimeStamp) > 60 * 1000) {
            try {
                // The issue's own JSONObject is changed in place, so Matrix's content object gains
                // catch_type.
                content.put("catch_type", "ANR");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // memory is removed only from ANR content; signal-ANR content keeps it.
            content.remove("memory");
            MsgPublisher.get().anrMsgBus().publishMsg(new Message(64, content));
            // The stored time is read again after publishing, so it is slightly later than curr.
            lastAnrReportTimeStamp = SystemClock.elapsedRealtime();
        }
    }

    private static long lastSignalAnrReportTimeStamp = -1;

    public static void reportSignalANR(JSONObject content) {
        long curr = SystemClock.elapsedRealtime();
        if (lastSignalAnrReportTimeStamp == -1 || lastSignalAnrReportTimeStamp != -1 && (curr - lastSignalAnrReportTimeStamp) > 60 * 1000) {
            try {
                content.put("catch_type", "SignalANR");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MsgPublisher.get().anrMsgBus().publishMsg(new Message(64, content));
            lastSignalAnrReportTimeStamp = SystemClock.elapsedRealtime();
        }
    }

    public static void reportFpsEvent(Issue issue) {

        JSONObject jsonObject = new JSONObject();
        JSONObject content = issue.getContent();
        // optJSONObject returns null when dropLevel or dropSum is missing, and the optInt calls
        // below then throw NullPointerException.
        JSONObject dropLevel = content.optJSONObject("dropLevel");
        JSONObject dropSum = content.optJSONObject("dropSum");

        int dropFrozen = dropLevel.optInt("DROPPED_FROZEN");
        int dropSumFrozen = dropSum.optInt("DROPPED_FROZEN");
        // Only issues with at least one frozen frame, in the drop levels or in the drop sums, are
        // reported; the rest are dropped silently.
        if (dropFrozen > 0 || dropSumFrozen > 0) {
            try {
                jsonObject.put("machine", content.optString("machine"));
                jsonObject.put("mem_free", content.optString("mem_free"));
                // blockTime is the TimeSync clock at report time, formatted by TimeUtils.getDate2,
                // not a time taken from the issue.
                jsonObject.put("blockTime", TimeUtils.getDate2(TimeSync.currentTimeMillis()));
                jsonObject.put("apm_version", "1.4.0.2501");
                jsonObject.put("cpu_arc", CpuInfo.getCpuArchitecture());
                jsonObject.put("machine", content.optString("machine"));

                jsonObject.put("dropped_frozen", dropFrozen);
                jsonObject.put("dropped_sum_frozen", dropSumFrozen);
                // dropLevel and dropSum are nested as objects, while the duration fields are
                // copied as strings through optString, so any missing one becomes an empty string.
                jsonObject.put("dropLevel", content.optJSONObject("dropLevel"));
                jsonObject.put("dropSum", content.optJSONObject("dropSum"));
                jsonObject.put("fps", content.optString("fps"));
                jsonObject.put("process", content.optString("process"));
                jsonObject.put("draw_duration", content.optString("DRAW_DURATION"));
                jsonObject.put("layout_measure_duration", content.optString("LAYOUT_MEASURE_DURATION"));
                jsonObject.put("total_duration", content.optString("TOTAL_DURATION"));
                jsonObject.put("sync_duration", content.optString("SYNC_DURATION"));
                jsonObject.put("animation_duration", content.optString("ANIMATION_DURATION"));
                jsonObject.put("input_handling_duration", content.optString("INPUT_HANDLING_DURATION"));
                jsonObject.put("drop_count", content.optString("DROP_COUNT"));
                TaskManager.getInstance().addBlockV2Task(jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
