/*
 * Turns a JSON string describing a crash into a Serializable object whose public string fields
 * mirror the JSON keys of the same names, and toString prints them all back. Parsing happens once,
 * in the constructor, and when the JSON carries no exception text, one is derived from the stack
 * trace.
 */
package com.q1.sdk.apm.bean;

import android.text.TextUtils;

import com.q1.sdk.apm.utils.StringUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CrashInfo implements Serializable {

    private static final String TAG = "Q1SDK_APM";
    public String exception_type;
    public String exception;
    public String stack_trace;
    public String apm_version;
    public String mem_free;
    public String cpu_free;
    public String cpu_arc;
    public String eventTimeFormat;

    public String crash_type;
    public String stack_trace_file;
    public String crash_file_path;
    public String system_log_file_path;
    public String crash_task_id;

    /**
     * optString returns an empty string for an absent key, so on valid JSON no field is left null;
     * if the text is not valid JSON, the JSONObject constructor throws before any field is
     * assigned, the exception is only printed, and every field stays null.
     */
    public CrashInfo(String jsonInfo) {
        try {
            JSONObject jsonObject = new JSONObject(jsonInfo);
            apm_version = jsonObject.optString("apm_version");
            exception_type = jsonObject.optString("exception_type");
            stack_trace = jsonObject.optString("stack_trace");
            exception = jsonObject.optString("exception");
            mem_free = jsonObject.optString("mem_free");
            cpu_free = jsonObject.optString("cpu_free");
            cpu_arc = jsonObject.optString("cpu_arc");

            // This runs after stack_trace is read because the fallback is computed from it; for
            // example, JSON with "stack_trace" set but no "exception" key gets exception filled
            // from StringUtil.getCrashKeyInfo of that trace.
            if (TextUtils.isEmpty(exception)){
                exception = StringUtil.getCrashKeyInfo(stack_trace);
            }

            eventTimeFormat = jsonObject.optString("eventTimeFormat");
            crash_type = jsonObject.optString("crash_type");
            stack_trace_file = jsonObject.optString("stack_trace_file");
            crash_file_path = jsonObject.optString("crash_file_path");
            system_log_file_path = jsonObject.optString("system_log_file_path");
            crash_task_id = jsonObject.optString("crash_task_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        return "CrashInfo{" +
                "exception_type='" + exception_type + '\'' +
                ", exception='" + exception + '\'' +
                ", stack_trace='" + stack_trace + '\'' +
                ", apm_version='" + apm_version + '\'' +
                ", mem_free='" + mem_free + '\'' +
                ", cpu_free='" + cpu_free + '\'' +
                ", cpu_arc='" + cpu_arc + '\'' +
                ", eventTimeFormat='" + eventTimeFormat + '\'' +
                ", crash_type='" + crash_type + '\'' +
                ", stack_trace_file='" + stack_trace_file + '\'' +
                ", crash_file_path='" + crash_file_path + '\'' +
                ", system_log_file_path='" + system_log_file_path + '\'' +
                ", crash_task_id='" + crash_task_id + '\'' +
                '}';
    }
}
